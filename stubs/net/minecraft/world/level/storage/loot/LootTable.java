// Stand-in for Minecraft's LootTable: entries rolled with the level's random; some only when a player killed.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable();
    private final List<Entry> entries;

    public LootTable(Entry... entries) { this.entries = List.of(entries); }

    /** An item dropped min to max times (evenly); a player-kill entry needs LAST_DAMAGE_PLAYER. */
    public record Entry(Item item, int min, int max, boolean playerKill) {}

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> drops = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.playerKill() && !params.hasParam(LootContextParams.LAST_DAMAGE_PLAYER)) continue;
            int count = entry.min() + params.getLevel().random.nextInt(entry.max() - entry.min() + 1);
            if (count > 0) drops.add(new ItemStack(entry.item(), count));
        }
        return drops;
    }
}
