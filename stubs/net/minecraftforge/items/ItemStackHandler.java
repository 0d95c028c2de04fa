// Stand-in for Forge's ItemStackHandler: a list of slots with limits, validity and saving.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (!isItemValid(slot, stack)) return stack;
        ItemStack held = stacks.get(slot);
        if (!held.isEmpty() && !ItemStack.isSameItemSameTags(held, stack)) return stack;
        int room = Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - held.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        if (!simulate) {
            // Stored and returned stacks are rebuilt from the item and count alone, so tags are
            // lost, unlike Forge, which copies the inserted stack.
            if (held.isEmpty()) stacks.set(slot, new ItemStack(stack.getItem(), moved)); else held.grow(moved);
            onContentsChanged(slot);
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : new ItemStack(stack.getItem(), stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack held = stacks.get(slot);
        int moved = Math.min(amount, Math.min(held.getCount(), held.getMaxStackSize()));
        if (held.isEmpty() || moved <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            // Extraction drops tags the same way, where Forge copies the held stack.
            stacks.set(slot, held.getCount() == moved ? ItemStack.EMPTY : new ItemStack(held.getItem(), held.getCount() - moved));
            onContentsChanged(slot);
        }
        return new ItemStack(held.getItem(), moved);
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++)
            if (!stacks.get(i).isEmpty()) {
                CompoundTag item = stacks.get(i).save(new CompoundTag());
                item.putInt("Slot", i);
                items.add(item);
            }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.size());
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // Without Size the old slots stay here, while Forge resets them to empty; nor is an onLoad
        // call made, which Forge makes after loading.
        if (tag.contains("Size")) stacks = new ArrayList<>(Collections.nCopies(tag.getInt("Size"), ItemStack.EMPTY));
        ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            int slot = item.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.of(item));
        }
    }
}
