// Stand-in for Minecraft's ClientChunkCache: the chunks the client holds.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ClientChunkCache {
    private final ClientLevel level;

    ClientChunkCache(ClientLevel level) { this.level = level; }

    @Nullable
    public LevelChunk m_62227_(int chunkX, int chunkZ, boolean load) { return level.getChunkIfLoaded(chunkX, chunkZ); }
}
