// Stand-in for Minecraft's LiquidBlock: a block that is a fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties);
        this.fluid = new FluidState(fluid);
    }

    @Override public FluidState getFluidState() { return fluid; }
}
