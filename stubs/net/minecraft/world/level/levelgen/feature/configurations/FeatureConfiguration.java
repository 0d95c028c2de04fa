// Stand-in for Minecraft's FeatureConfiguration: what a feature places; its public fields are what the codec writes.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
