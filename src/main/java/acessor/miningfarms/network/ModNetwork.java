/*
 * Sends a HardwareConfig.Snapshot from the server to each player on login, and on the client
 * stores the received snapshot in HardwareConfig.SYNCED. init must run once to register packet 0
 * and the login listener.
 */
package acessor.miningfarms.network;

import acessor.miningfarms.config.HardwareConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Mining Farms network channel. Sends the server's hardware config snapshot to each player on login.
 */
public final class ModNetwork {
    private static final String VERSION = "1";

    /**
     * Both accept predicates compare against the same constant, so client and server connect only
     * when both sides carry version "1".
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("miningfarms", "config"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    private ModNetwork() {}

    public static void init() {
        // Packet 0 (server->client): stamp the received values into the mirror.
        CHANNEL.registerMessage(0,
                HardwareConfig.Snapshot.class,
                HardwareConfig.Snapshot::write,
                HardwareConfig.Snapshot::read,
                (snap, ctx) -> {
                    // The assignment is queued onto the game thread rather than done on the
                    // network thread, and each snapshot replaces the previous one whole.
                    ctx.get().enqueueWork(() -> HardwareConfig.SYNCED = snap);
                    ctx.get().setPacketHandled(true);
                });
        MinecraftForge.EVENT_BUS.addListener(ModNetwork::onLogin);
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only server-side players are sent to, each getting a freshly captured snapshot.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), HardwareConfig.Snapshot.capture());
        }
    }
}
