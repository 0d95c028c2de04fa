/*
 * Mod entry point: its constructor registers HardwareConfig.SPEC as the common config, then
 * initialises ModNetwork, then passes the mod event bus to ModRegistry.register.
 */
package acessor.miningfarms;

import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.network.ModNetwork;
import acessor.miningfarms.registry.ModRegistry;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(MiningFarms.ID)
public final class MiningFarms {
    public static final String ID = "miningfarms";

    public MiningFarms() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HardwareConfig.SPEC);
        ModNetwork.init();
        ModRegistry.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
