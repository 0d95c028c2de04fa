// Stand-in for Minecraft's Blocks: the few vanilla blocks that the mod, the example and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.m_284310_()));
    /**
     * None of these blocks calls m_60999_, so requiresCorrectTool stays false for stone and both
     * ores, which Minecraft marks as needing the correct tool for drops.
     */
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block GRAVEL = register("gravel", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F)));
    public static final Block POPPY = register("poppy", new Block(Properties.m_284310_()));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.m_284310_().m_60913_(3F, 3F)));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.m_284310_().m_60913_(3F, 3F)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1F, 3600000F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.m_284310_().m_60913_(100F, 100F)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.m_284310_()));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.m_284310_()));
    public static final Block NETHER_PORTAL = register("nether_portal", new Block(Properties.m_284310_().m_60913_(-1F, 0F)));
    public static final Block END_PORTAL = register("end_portal", new Block(Properties.m_284310_().m_60913_(-1F, 3600000F)));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", name), block);
    }
}
