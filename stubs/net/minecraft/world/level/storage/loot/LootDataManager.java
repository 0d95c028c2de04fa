// Stand-in for Minecraft's LootDataManager: loot tables by id, with those of the stand-in's vanilla blocks and mobs.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Tables are fixed here; Minecraft's manager loads them from data packs.
 */
public final class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager() {
        // Drops ignore the tool here, so Silk Touch still yields cobblestone.
        register("blocks/stone", drop(Items.COBBLESTONE, 1, 1));
        register("blocks/dirt", drop(Items.DIRT, 1, 1));
        register("blocks/gravel", drop(Items.GRAVEL, 1, 1));
        register("blocks/poppy", drop(Items.POPPY, 1, 1));
        register("blocks/coal_ore", drop(Items.COAL, 1, 1));
        register("blocks/diamond_ore", drop(Items.DIAMOND, 1, 1));
        register("entities/zombie", drop(Items.ROTTEN_FLESH, 0, 2));
        register("entities/creeper", drop(Items.BONE, 0, 2));
        register("entities/sheep/white", new LootTable(new LootTable.Entry(Items.WHITE_WOOL, 1, 1), new LootTable.Entry(Items.MUTTON, 1, 2)));
    }

    private static LootTable drop(Item item, int min, int max) { return new LootTable(new LootTable.Entry(item, min, max)); }

    private void register(String path, LootTable table) { tables.put(new ResourceLocation("minecraft", path), table); }

    public LootTable getLootTable(ResourceLocation id) { return tables.getOrDefault(id, LootTable.EMPTY); }
}
