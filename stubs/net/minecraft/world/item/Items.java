// Stand-in for Minecraft's Items: the few vanilla items that the mod, the example and the tests use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item f_42446_ = item("bucket", 16), BUCKET = f_42446_;
    public static final Item f_42447_ = item("water_bucket", 1), WATER_BUCKET = f_42447_;
    public static final Item NETHERITE_PICKAXE = item("netherite_pickaxe", 1);
    public static final Item NETHERITE_SWORD = item("netherite_sword", 1);
    public static final Item COAL = item("coal", 64), DIAMOND = item("diamond", 64);
    public static final Item ROTTEN_FLESH = item("rotten_flesh", 64), BONE = item("bone", 64);
    /**
     * White wool is a plain Item here; in Minecraft it is a BlockItem that places the wool block.
     */
    public static final Item MUTTON = item("mutton", 64), WHITE_WOOL = item("white_wool", 64);
    /**
     * Cobblestone likewise is a plain Item, not Minecraft's BlockItem.
     */
    public static final Item COBBLESTONE = item("cobblestone", 64), GRAVEL = block(Blocks.GRAVEL);
    public static final Item DIRT = block(Blocks.DIRT), POPPY = block(Blocks.POPPY);

    private Items() {}

    private static Item item(String name, int stack) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name),
                new Item(new Item.Properties().m_41487_(stack)));
    }

    private static Item block(Block block) {
        return BuiltInRegistries.f_257033_.register(BuiltInRegistries.f_256975_.getKey(block),
                new BlockItem(block, new Item.Properties()));
    }
}
