// Stand-in for Minecraft's OverworldBiomes: a plains biome with a little of the vanilla ores, flowers and mobs.
package net.minecraft.data.worldgen.biome;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * The game's plains() takes feature lookups and biome flags, but this one takes nothing and always
 * builds the same biome from features made in place.
 */
public final class OverworldBiomes {
    private OverworldBiomes() {}

    public static Biome plains() {
        return new Biome(new BiomeGenerationSettings(List.of(
                HolderSet.direct(ore(Blocks.COAL_ORE, 17, 20), ore(Blocks.DIAMOND_ORE, 8, 7)),
                HolderSet.direct(Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(Feature.SIMPLE_BLOCK,
                        new SimpleBlockConfiguration(Blocks.POPPY.m_49966_()))), List.of(CountPlacement.of(4))))))),
                new MobSpawnSettings(Map.of(
                        MobCategory.MONSTER, List.of(new MobSpawnSettings.SpawnerData(EntityType.ZOMBIE, 95),
                                new MobSpawnSettings.SpawnerData(EntityType.CREEPER, 100)),
                        MobCategory.CREATURE, List.of(new MobSpawnSettings.SpawnerData(EntityType.SHEEP, 12)))));
    }

    /**
     * Unlike vanilla ores, no height range, square spread or biome filter is added to the count.
     */
    public static Holder<PlacedFeature> ore(Block ore, int size, int count) {
        return Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(Feature.ORE,
                new OreConfiguration(List.of(new OreConfiguration.TargetBlockState(ore.m_49966_())), size))),
                List.of(CountPlacement.of(count))));
    }
}
