// Stand-in for Minecraft's Biome: its features and spawns, as the host gives them.
package net.minecraft.world.level.biome;

public record Biome(BiomeGenerationSettings getGenerationSettings, MobSpawnSettings getMobSettings) {
}
