// Stand-in for Minecraft's PlacementContext: where features are placed.
package net.minecraft.world.level.levelgen.placement;

import java.util.Optional;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record PlacementContext(Level level, ChunkGenerator generator, Optional<PlacedFeature> topFeature) {
}
