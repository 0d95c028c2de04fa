// Stand-in for Minecraft's MobCategory: the spawn categories of a biome.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
