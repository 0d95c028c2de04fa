// Stand-in for Forge's ItemHandlerHelper: inserting a stack across a handler's slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    /** Tops up slots that hold the same item first, then fills empty slots; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++) {
                ItemStack held = handler.getStackInSlot(i);
                if (pass == 0 ? !held.isEmpty() && ItemStack.isSameItemSameTags(held, stack) : held.isEmpty())
                    stack = handler.insertItem(i, stack, simulate);
            }
        return stack;
    }
}
