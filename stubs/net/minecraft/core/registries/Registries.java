// Stand-in for Minecraft's Registries: where the game names a registry by its key, the stand-in gives the registry itself.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
    public static final Registry<CreativeModeTab> f_279569_ = BuiltInRegistries.CREATIVE_MODE_TAB;

    private Registries() {}
}
