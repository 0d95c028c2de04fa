// Stand-in for Minecraft's Feature: a kind of world generation feature.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

/**
 * Only a name here; Minecraft's Feature is abstract and places blocks.
 */
public class Feature<FC extends FeatureConfiguration> {
    public static final Feature<OreConfiguration> ORE = new Feature<>("minecraft:ore");
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = new Feature<>("minecraft:simple_block");
    public final String name;

    public Feature(String name) { this.name = name; }
}
