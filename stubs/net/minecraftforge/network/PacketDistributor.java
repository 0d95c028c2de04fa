// Stand-in for Forge's PacketDistributor: to whom a channel message goes.
package net.minecraftforge.network;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /**
     * Passes the channel name and raw bytes to the connection, not a Forge packet.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> player.connection::send);
    private final Function<T, BiConsumer<String, byte[]>> sender;

    private PacketDistributor(Function<T, BiConsumer<String, byte[]>> sender) { this.sender = sender; }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(sender.apply(target.get())); }

    public record PacketTarget(BiConsumer<String, byte[]> sender) {}
}
