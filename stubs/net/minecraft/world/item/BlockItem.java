// Stand-in for Minecraft's BlockItem: places its block and shows the block's tooltip.
package net.minecraft.world.item;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    /** Places the block where the context says, in the state the block chooses. */
    public InteractionResult place(BlockPlaceContext context) {
        Level level = context.getLevel();
        // Only air is accepted; Minecraft also places into replaceable blocks like tall grass.
        if (!level.getBlockState(context.getClickedPos()).isAir()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(context);
        if (state == null || !level.setBlock(context.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        // There is no setPlacedBy call and no place sound, unlike Minecraft.
        if (!context.getPlayer().m_150110_().f_35937_) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        block.m_5871_(stack, level, tooltip, flag);
    }
}
