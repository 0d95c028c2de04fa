// Stand-in for Minecraft's AbstractContainerMenu: slots, data values, clicks and stack moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    /** The stack on the mouse cursor. */
    public ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /**
     * Gives null for a menu made without a type; Minecraft throws UnsupportedOperationException
     * instead.
     */
    public MenuType<?> getType() { return menuType; }

    protected static void m_38869_(Container container, int size) {
        if (container.getContainerSize() < size) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
    }

    protected static void m_38886_(ContainerData data, int count) {
        if (data.getCount() < count) throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + count);
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) { data.add(values); }

    public int getDataCount() { return data.stream().mapToInt(ContainerData::getCount).sum(); }

    public int getData(int index) {
        for (ContainerData values : data) { if (index < values.getCount()) return values.get(index); index -= values.getCount(); }
        throw new IndexOutOfBoundsException(index);
    }

    public void setData(int index, int value) {
        // An index past the end is silently ignored here; Minecraft's list of data slots throws.
        for (ContainerData values : data) { if (index < values.getCount()) { values.set(index, value); return; } index -= values.getCount(); }
    }

    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    /**
     * This is empty here; Minecraft's version hands the carried stack back to the player, or drops
     * it, and clears the cursor.
     */
    public void m_6877_(Player player) {}

    /**
     * A left click on a slot: with quickMove (shift) the menu moves the stack for as long as it moves any;
     * else the carried stack is placed into the slot as far as the slot takes it, or the slot's stack is picked up.
     */
    public void clicked(int index, boolean quickMove, Player player) {
        Slot slot = f_38839_.get(index);
        if (quickMove) {
            for (ItemStack moved = m_7648_(player, index); !moved.isEmpty() && moved.getItem() == slot.m_7993_().getItem(); )
                moved = m_7648_(player, index);
        } else if (carried.isEmpty()) {
            if (slot.m_6657_()) { carried = slot.remove(slot.m_7993_().getCount()); slot.m_142406_(player, carried); }
        } else if (slot.m_5857_(carried)) {
            ItemStack held = slot.m_7993_();
            int room = slot.m_5866_(carried) - held.getCount();
            // When the items differ nothing changes here, where Minecraft swaps the carried and
            // slot stacks.
            if (held.isEmpty()) slot.m_5852_(carried.split(room));
            else if (ItemStack.isSameItemSameTags(held, carried) && room > 0) { held.grow(Math.min(room, carried.getCount())); carried.shrink(Math.min(room, carried.getCount())); slot.m_6654_(); }
        }
    }

    /** Moves the stack into slots start..end-1: first onto matching stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack held = slot.m_7993_();
                if (!slot.m_5857_(stack)) continue;
                int room = slot.m_5866_(stack) - held.getCount();
                if (room <= 0) continue;
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameTags(held, stack)) {
                    held.grow(Math.min(room, stack.getCount()));
                    stack.shrink(Math.min(room, stack.getCount()));
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.isEmpty()) {
                    slot.m_5852_(stack.split(room));
                    moved = true;
                }
            }
        return moved;
    }
}
