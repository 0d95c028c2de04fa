// Stand-in for Minecraft's SimpleBlockConfiguration: a feature that places one state.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.block.state.BlockState;

public class SimpleBlockConfiguration implements FeatureConfiguration {
    public final BlockState toPlace;

    public SimpleBlockConfiguration(BlockState toPlace) { this.toPlace = toPlace; }
}
