// Stand-in for Minecraft's LootTable: entries rolled with the level's random.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable();
    private final List<Entry> entries;

    public LootTable(Entry... entries) { this.entries = List.of(entries); }

    /** An item dropped min to max times, each count as likely. */
    public record Entry(Item item, int min, int max) {}

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> drops = new ArrayList<>();
        for (Entry entry : entries) {
            int count = entry.min() + params.getLevel().random.nextInt(entry.max() - entry.min() + 1);
            if (count > 0) drops.add(new ItemStack(entry.item(), count));
        }
        return drops;
    }
}
