// Stand-in for Minecraft's RandomState: the flat generator needs no noise, so it holds nothing.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
