// Stand-in for Minecraft's FluidState: the fluid a block holds, if any.
package net.minecraft.world.level.material;

import javax.annotation.Nullable;

public record FluidState(@Nullable Fluid fluid) {
    public static final FluidState EMPTY = new FluidState(null);

    public boolean isEmpty() { return fluid == null; }
}
