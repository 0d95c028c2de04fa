/*
 * Client-only setup on the mod bus. During client setup it queues the FarmMenu-to-FarmScreen
 * binding as deferred work and adds a Forge-bus listener. That listener clears
 * HardwareConfig.SYNCED whenever the client logs out.
 */
package acessor.miningfarms.client;

import acessor.miningfarms.MiningFarms;
import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.registry.ModRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = MiningFarms.ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class FarmClientSetup {
    private FarmClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers the screen registration out of the parallel setup phase. The factory
        // builds a new FarmScreen for each opened menu.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModRegistry.FARM_MENU.get(),
                (menu, inv, title) -> new FarmScreen(menu, inv, title)));
        // The server's synced values leave with the connection, so the next world uses the local config.
        MinecraftForge.EVENT_BUS.addListener(FarmClientSetup::onLoggingOut);
    }

    private static void onLoggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {
        HardwareConfig.SYNCED = null;
    }
}
