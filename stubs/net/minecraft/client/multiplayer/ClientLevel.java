// Stand-in for Minecraft's ClientLevel: the client's copy of a server level, fed by block changes and update packets.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Connection connection;
    private final ClientChunkCache chunkSource = new ClientChunkCache(this);

    public ClientLevel(Connection connection) {
        super(true, RandomSource.create(0));
        this.connection = connection;
    }

    public ClientChunkCache m_7726_() { return chunkSource; }

    /** A block change sent by the server; a new block entity gets the server's update tag. */
    public void mirror(BlockPos pos, BlockState state, @Nullable BlockEntity serverEntity) {
        setBlock(pos, state, 0);
        BlockEntity entity = getBlockEntity(pos);
        if (entity != null && serverEntity != null) entity.handleUpdateTag(serverEntity.getUpdateTag());
    }

    public void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {
        BlockEntity entity = getBlockEntity(packet.getPos());
        if (entity != null) entity.onDataPacket(connection, packet);
    }
}
