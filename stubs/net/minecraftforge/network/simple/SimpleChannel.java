// Stand-in for Forge's SimpleChannel: indexed messages encoded to bytes, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // An unregistered message class gives a NullPointerException here, where Forge rejects it
        // with an IllegalArgumentException.
        Message<M> type = (Message<M>) byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(type.index());
        type.encoder().accept(message, buf);
        target.sender().accept(name.toString(), buf.toBytes());
    }

    /** Decodes bytes sent on this channel and runs the message's handler. */
    @SuppressWarnings("unchecked")
    public void receive(byte[] data, NetworkEvent.Context context) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
        // An unknown index also ends in a NullPointerException, where Forge logs it and drops the
        // message.
        Message<Object> type = (Message<Object>) byIndex.get((int) buf.readByte());
        Object message = type.decoder().apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Message on " + name + " left " + buf.readableBytes() + " bytes unread");
        type.handler().accept(message, () -> context);
    }
}
