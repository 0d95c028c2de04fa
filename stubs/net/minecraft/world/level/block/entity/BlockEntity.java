// Stand-in for Minecraft's BlockEntity: position, level, saving, update packets and capabilities.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    @Nullable protected Level level;
    private final BlockState blockState;
    private boolean remove;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos m_58899_() { return worldPosition; }
    public Level m_58904_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockState getBlockState() { return blockState; }
    public boolean isRemoved() { return remove; }
    public boolean m_58901_() { return isRemoved(); }
    public void setRemoved() { remove = true; invalidateCaps(); }
    /**
     * Does nothing here, whereas Minecraft's marks the chunk unsaved and updates comparators.
     */
    public void setChanged() {}
    public void invalidateCaps() {}
    public void reviveCaps() {}

    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) { return LazyOptional.empty(); }

    protected void saveAdditional(CompoundTag tag) {}
    public void load(CompoundTag tag) {}

    /** What the game saves of this block entity with its chunk. */
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        return tag;
    }

    /** A new block entity for the state, loaded from a saved tag, as the game does when a chunk loads. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
        // Takes the type from the block, not from the tag's id. Minecraft's version reads the id
        // and gives null if it is unknown, while here a block that is not an EntityBlock throws
        // ClassCastException.
        BlockEntity entity = ((EntityBlock) state.getBlock()).m_142194_(pos, state);
        entity.load(tag);
        return entity;
    }

    public CompoundTag getUpdateTag() { return new CompoundTag(); }
    public void handleUpdateTag(CompoundTag tag) { load(tag); }
    @Nullable public ClientboundBlockEntityDataPacket getUpdatePacket() { return null; }
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {}
}
