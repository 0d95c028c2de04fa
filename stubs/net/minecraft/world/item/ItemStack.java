// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0), f_41583_ = EMPTY;
    private final Item item;
    private int count;

    public ItemStack(@Nullable ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public Item getItem() { return item; }
    public Item m_41720_() { return item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }
    public boolean m_150930_(Item other) { return item == other; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    public ItemStack m_41777_() { return copy(); }

    public ItemStack split(int amount) {
        ItemStack part = new ItemStack(item, Math.min(amount, getCount()));
        shrink(part.getCount());
        return part;
    }

    /**
     * Compares items only; Minecraft also requires equal tags.
     */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.item == b.item; }

    public CompoundTag save(CompoundTag tag) {
        tag.putString("id", BuiltInRegistries.f_257033_.getKey(item).toString());
        tag.putByte("Count", (byte) count);
        return tag;
    }

    public static ItemStack of(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.f_257033_.get(id);
        return item == null ? EMPTY : new ItemStack(item, tag.getByte("Count"));
    }

    /** The lines the item adds to its tooltip, as the game asks for them when a stack is hovered. */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        // Only the item's own lines here; Minecraft's list also starts with the stack's name and
        // adds enchantment and other lines.
        List<Component> lines = new ArrayList<>();
        if (!isEmpty()) item.m_7373_(this, player == null ? null : player.level(), lines, flag);
        return lines;
    }

    @Override public String toString() {
        return isEmpty() ? "empty" : count + " " + BuiltInRegistries.f_257033_.getKey(item);
    }
}
