// Stand-in for Minecraft's FireBlock: fire stands on anything that is not air.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class FireBlock extends Block {
    public FireBlock(Properties properties) { super(properties); }

    /**
     * Always gives plain fire here, whereas Minecraft's gives soul fire on a soul-fire base.
     */
    public static BlockState getState(BlockGetter level, BlockPos pos) { return Blocks.FIRE.m_49966_(); }

    @Override
    public boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) {
        return !level.getBlockState(pos.relative(Direction.DOWN)).isAir();
    }
}
