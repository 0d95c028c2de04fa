// Stand-in for Minecraft's Inventory: hotbar 0-8, main inventory 9-35, and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public Inventory(Player player) {
        super(36);
        f_35978_ = player;
    }

    /** Adds a stack to matching stacks first, then to empty slots; what is left stays in the stack. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack held = getItem(i);
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameTags(held, stack)) {
                    int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && held.isEmpty()) setItem(i, stack.split(stack.getCount()));
            }
        return stack.isEmpty();
    }
}
