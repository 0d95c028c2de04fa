// Stand-in for Minecraft's Block: states, placement, use, removal, tooltip and drops.
package net.minecraft.world.level.block;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2;
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        defaultState = f_49792_.m_61090_();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return f_49792_; }
    public boolean isAir() { return this == Blocks.AIR; }
    public float getDestroyTime() { return properties.destroyTime; }
    public FluidState getFluidState() { return FluidState.EMPTY; }
    public boolean canSurvive(BlockState state, BlockGetter level, BlockPos pos) { return true; }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {}

    /** Runs when the block at pos is replaced; a block entity goes with its block. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (state.hasBlockEntity() && !state.m_60713_(replacement.m_60734_())) level.removeBlockEntity(pos);
    }

    /** Rolls the block's loot table (blocks/<path>) as if the entity broke it with the tool. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                           @Nullable Entity entity, ItemStack tool) {
        // The blockEntity argument is ignored here, while Minecraft passes it to the loot table as
        // the block entity parameter. The table is also always blocks/<path> of the block's own
        // id, whereas Minecraft's block properties can name another block's table or none.
        ResourceLocation id = BuiltInRegistries.f_256975_.getKey(state.getBlock());
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos)).withParameter(LootContextParams.TOOL, tool);
        if (entity != null) params.withParameter(LootContextParams.THIS_ENTITY, entity);
        return level.getServer().getLootData().getLootTable(new ResourceLocation(id.getNamespace(), "blocks/" + id.getPath()))
                .getRandomItems(params.create(LootContextParamSets.BLOCK));
    }

    @Override public Item asItem() { return Item.BY_BLOCK.get(this); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.f_256975_.getKey(this) + "}"; }
}
