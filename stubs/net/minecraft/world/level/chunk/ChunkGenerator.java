// Stand-in for Minecraft's ChunkGenerator: a flat world whose every column is the same stack of layers.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;

public class ChunkGenerator {
    public final int minY, height;
    private final List<BlockState> layers = new ArrayList<>();

    /** Layers from minY upwards; above them is air up to minY + height. */
    public ChunkGenerator(int minY, int height, FlatLayerInfo... layers) {
        this.minY = minY;
        this.height = height;
        for (FlatLayerInfo layer : layers) this.layers.addAll(Collections.nCopies(layer.height(), layer.block().m_49966_()));
    }

    public NoiseColumn getBaseColumn(int x, int z, Level level, RandomState random) {
        BlockState[] column = new BlockState[height];
        Arrays.fill(column, Blocks.AIR.m_49966_());
        for (int i = 0; i < Math.min(height, layers.size()); i++) column[i] = layers.get(i);
        return new NoiseColumn(minY, column);
    }
}
