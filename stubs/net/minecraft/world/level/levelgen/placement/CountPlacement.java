// Stand-in for Minecraft's CountPlacement: a fixed number of tries per chunk.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class CountPlacement extends RepeatingPlacement {
    private final int count;

    private CountPlacement(int count) { this.count = count; }

    public static CountPlacement of(int count) { return new CountPlacement(count); }

    @Override protected int count(RandomSource random, BlockPos pos) { return count; }
}
