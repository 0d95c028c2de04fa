// Stand-in for Minecraft's Fluids: water and lava.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid f_76193_ = register("water"), WATER = f_76193_;
    public static final Fluid LAVA = register("lava");

    private Fluids() {}

    private static Fluid register(String name) {
        return BuiltInRegistries.FLUID.register(new ResourceLocation("minecraft", name), new Fluid());
    }
}
