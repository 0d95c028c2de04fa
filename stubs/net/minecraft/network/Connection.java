// Stand-in for Minecraft's Connection: the server's link to one client, carrying channel messages as bytes.
package net.minecraft.network;

import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;

public final class Connection {
    private final BiConsumer<String, byte[]> receiver;
    /** The client itself when it runs in this game, for what the stand-in hands over without bytes. */
    @Nullable public final Minecraft client;

    public Connection(BiConsumer<String, byte[]> receiver, @Nullable Minecraft client) {
        this.receiver = receiver;
        this.client = client;
    }

    public void send(String channel, byte[] data) { receiver.accept(channel, data); }
}
