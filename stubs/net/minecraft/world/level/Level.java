// Stand-in for Minecraft's Level: chunks of blocks and block entities, entities, removal, fire and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements BlockGetter {
    public final boolean isClientSide, f_46443_;
    public final RandomSource random;
    public final List<Entity> entities = new ArrayList<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected long gameTime;

    protected Level(boolean clientSide, RandomSource random) {
        isClientSide = f_46443_ = clientSide;
        this.random = random;
    }

    @Nullable
    public LevelChunk getChunkIfLoaded(int chunkX, int chunkZ) { return chunks.get(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL)); }

    private LevelChunk chunkAt(BlockPos pos) {
        return chunks.computeIfAbsent(((long) (pos.getX() >> 4) << 32) | ((pos.getZ() >> 4) & 0xFFFFFFFFL), k -> new LevelChunk());
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = getChunkIfLoaded(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState state = chunk == null ? null : chunk.blocks.get(pos);
        return state == null ? Blocks.AIR.m_49966_() : state;
    }

    @Override @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = getChunkIfLoaded(pos.getX() >> 4, pos.getZ() >> 4);
        return chunk == null ? null : chunk.m_62954_().get(pos);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return getBlockEntity(pos); }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /** Sets a state; on the server the old block's removal runs, and a block with an entity gets a new one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        LevelChunk chunk = chunkAt(pos);
        if (state.isAir()) chunk.blocks.remove(pos); else chunk.blocks.put(pos, state);
        if (!isClientSide) old.getBlock().m_6810_(old, this, pos, state, false);
        else if (old.hasBlockEntity() && !state.is(old.getBlock())) removeBlockEntity(pos);
        // Minecraft also runs the new state's onPlace on the server at this point; this stub does
        // not.
        if (state.hasBlockEntity() && getBlockEntity(pos) == null) {
            BlockEntity entity = ((EntityBlock) state.getBlock()).m_142194_(pos, state);
            entity.setLevel(this);
            chunk.m_62954_().put(pos, entity);
        }
        // Only the client flag is read; Minecraft also notifies neighbours when the
        // update-neighbours flag is set.
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity entity = chunkAt(pos).m_62954_().remove(pos);
        if (entity != null) entity.setRemoved();
    }

    /** Removes the block, dropping its loot when asked. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && this instanceof ServerLevel server)
            for (ItemStack stack : Block.getDrops(state, server, pos, getBlockEntity(pos), null, ItemStack.EMPTY))
                Containers.dropItemStack(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        // Minecraft also plays the break effect and leaves the block's fluid behind, so a
        // waterlogged block turns to water; here the block always becomes air.
        return setBlock(pos, Blocks.AIR.m_49966_(), 3);
    }

    /** Breaks every breakable block within the radius, unless the interaction spares blocks. */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                        ExplosionInteraction interaction) {
        // A plain sphere that ignores blast resistance, fire and entities; Minecraft casts rays
        // weakened by resistance, hurts entities even when no blocks break, and lights fires when
        // asked.
        if (interaction == ExplosionInteraction.NONE) return;
        BlockPos center = BlockPos.containing(x, y, z);
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && getBlockState(pos).getDestroySpeed(this, pos) >= 0)
                        destroyBlock(pos, false);
                }
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {}

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public long getGameTime() { return gameTime; }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    public enum ExplosionInteraction { NONE, BLOCK }
}
