// Stand-in for Minecraft's ServerLevel: one biome, a flat generator, ticking block entities, and the link to a client level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Holder<Biome> biome;
    private final ServerChunkCache chunkSource;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final List<BlockEntity> ticking = new ArrayList<>();
    /** Every sound played in this level, in order. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    /** The client's copy of this level, when a client has joined. */
    @Nullable public ClientLevel client;

    public ServerLevel(MinecraftServer server, Biome biome, ChunkGenerator generator, long seed) {
        super(false, RandomSource.create(seed));
        this.server = server;
        this.biome = Holder.direct(biome);
        this.chunkSource = new ServerChunkCache(generator);
        server.levels.add(this);
    }

    public MinecraftServer getServer() { return server; }
    /**
     * Every position gets the one biome given at construction.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public int getMinBuildHeight() { return chunkSource.getGenerator().minY; }
    public int getMaxBuildHeight() { return chunkSource.getGenerator().minY + chunkSource.getGenerator().height; }
    public DamageSources damageSources() { return new DamageSources(); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!super.setBlock(pos, state, flags)) return false;
        BlockEntity entity = getBlockEntity(pos);
        // Only block entities set through this method are ever ticked.
        if (entity != null && !ticking.contains(entity)) ticking.add(entity);
        if (client != null) client.mirror(pos, state, entity);
        return true;
    }

    /** One game tick: time advances and every block entity with a ticker ticks. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        ticking.removeIf(BlockEntity::isRemoved);
        for (BlockEntity entity : List.copyOf(ticking)) {
            BlockState state = entity.getBlockState();
            // The ticker is asked of the block again on every tick, where the game binds one when
            // the block entity is added.
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).m_142354_(this, state, entity.getType());
            if (ticker != null && !entity.isRemoved()) ticker.tick(this, entity.m_58899_(), state, entity);
        }
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity entity = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = entity == null || client == null ? null : entity.getUpdatePacket();
        // The packet goes straight to the joined client's level, not out through player
        // connections.
        if (packet != null) client.handleBlockEntityData(packet);
    }

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; nothing is sent to players.
        playedSounds.add(sound);
    }
}
