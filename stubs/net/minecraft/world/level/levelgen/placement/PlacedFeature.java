// Stand-in for Minecraft's PlacedFeature: a configured feature and where it is tried.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public Stream<ConfiguredFeature<?, ?>> getFeatures() { return Stream.of(feature.value()); }
}
