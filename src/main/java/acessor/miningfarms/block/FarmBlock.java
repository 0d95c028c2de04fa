/*
 * Defines the tiered mining-farm machine block, which stores a horizontal FACING and hands its
 * runtime state to a FarmEntity. Placement, server-side ticking and right-click handling all lead
 * to that entity: a water bucket tops up its tank, a sneaking click flips mob/block mode, and any
 * other main-hand click opens a FarmMenu over it. The item tooltip reads per-tier figures from
 * HardwareConfig. When the block is replaced by a different block, the entity's inventory, pending
 * loot and hardware are dropped first.
 */
package acessor.miningfarms.block;

import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.menu.FarmMenu;
import acessor.miningfarms.registry.ModRegistry;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public final class FarmBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Slot counts indexed by tier, so tier must be 0 to 4. For example, tier 2 gets 2 CPU and 3
     * GPU slots and is shown to players as T3. A larger tier makes the tooltip lookup throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] CPU_SLOTS = {1, 1, 2, 2, 3};
    public static final int[] GPU_SLOTS = {1, 2, 3, 4, 5};

    public final int tier;

    public FarmBlock(int tier) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(4.0F, 6.0F)
                .m_60999_());
        this.tier = tier;
        // The default state faces north. FACING can be set here because m_7926_ adds it to the
        // state definition.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(final BlockPlaceContext context) {
        // Takes the first horizontal entry in the context's direction list and stores its
        // opposite, so the block faces back along that direction. Vertical entries are skipped,
        // and north is the fallback if none is horizontal.
        for (final Direction direction : context.m_6232_()) {
            if (direction.m_122434_().m_122479_()) {
                return m_49966_().m_61124_(FACING, direction.m_122424_());
            }
        }
        return m_49966_().m_61124_(FACING, Direction.NORTH);
    }

    @Override
    public BlockEntity m_142194_(final BlockPos pos, final BlockState state) {
        return new FarmEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            final Level level, final BlockState state, final BlockEntityType<T> type) {
        // A ticker is returned only when f_46443_ is false and the type is the farm's registered
        // type. That check keeps the cast below from ever meeting another entity type, and the
        // ticker only calls serverTick.
        if (level.f_46443_ || type != ModRegistry.FARM_ENTITY.get()) {
            return null;
        }
        return (world, pos, blockState, entity) -> ((FarmEntity) entity).serverTick();
    }

    @Override
    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos,
                                     final Player player, final InteractionHand hand, final BlockHitResult hit) {
        // Off-hand clicks pass, so each click is handled once, for the main hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // With f_46443_ set, the click only reports success; the bucket, mode and menu work
        // happens when the flag is false.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!(level.m_7702_(pos) instanceof FarmEntity farm)) {
            return InteractionResult.PASS;
        }
        final ItemStack heldItem = player.m_21120_(hand);
        // A bucket adds exactly 1000 mB and only if all of it fits in the farm's tank: capacity 8000
        // with 7500 stored is refused, and the click falls through to the mode toggle or menu.
        if (heldItem.m_150930_(Items.f_42447_) && farm.fillWater(new FluidStack(Fluids.f_76193_, 1000),
                IFluidHandler.FluidAction.SIMULATE) == 1000) {
            farm.fillWater(new FluidStack(Fluids.f_76193_, 1000), IFluidHandler.FluidAction.EXECUTE);
            // The held item is exchanged for an Items.f_42446_ stack unless the player's f_35937_
            // ability flag is set, in which case the player keeps what they held.
            if (!player.m_150110_().f_35937_) {
                player.m_21008_(hand, new ItemStack(Items.f_42446_));
            }
            return InteractionResult.CONSUME;
        }
        // The mode is toggled first and isMobMode is read afterwards, so the chat message names
        // the mode now in effect.
        if (player.m_6144_()) {
            farm.toggleMode();
            player.m_5661_(Component.m_237113_("Switched to " + (farm.isMobMode() ? "mob mode." : "block mode.")), false);
        } else {
            // The title shows the one-based tier and the current mode: tier 0 in mob mode gives
            // "Mining Farm T1 — Mob".
            player.m_5893_(new SimpleMenuProvider((id, inventory, p) -> new FarmMenu(id, inventory, farm),
                    Component.m_237113_("Mining Farm T" + (farm.tier() + 1) + " — " + (farm.isMobMode() ? "Mob" : "Block"))));
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_5871_(final ItemStack stack, @Nullable final BlockGetter level, final List<Component> tooltip,
                        final TooltipFlag flag) {
        // The cycle is shown in ticks and in seconds at 20 ticks per second, so 100 t becomes 5.0
        // s. Capacities and rates pass through format, so 12000 renders as 12,000.
        int cycle = HardwareConfig.cycleTicks(tier);
        row(tooltip, "Slots", CPU_SLOTS[tier] + " CPU / " + GPU_SLOTS[tier] + " GPU", ChatFormatting.AQUA);
        row(tooltip, "Cycle", cycle + " t (" + String.format(Locale.ROOT, "%.1f", cycle / 20.0) + " s)", ChatFormatting.WHITE);
        row(tooltip, "Power", format(HardwareConfig.energyCapacity(tier)) + " FE", ChatFormatting.YELLOW);
        row(tooltip, "Draw", format(HardwareConfig.energyPerTick(tier)) + " FE/t", ChatFormatting.RED);
        row(tooltip, "Cooling", format(HardwareConfig.waterCapacity(tier)) + " mB", ChatFormatting.BLUE);
        row(tooltip, "Water use", HardwareConfig.waterPerTick(tier) + " mB/t", ChatFormatting.LIGHT_PURPLE);
    }

    private static void row(final List<Component> tooltip, final String label, final String value, final ChatFormatting color) {
        // Pad the label so the values line up in a column
        String padded = label + ' ';
        // Labels shorter than 10 characters are filled out to 11 characters with spaces, so
        // "Slots" gains six. Longer labels keep only the single trailing space.
        while (padded.length() < 11) {
            padded += ' ';
        }
        tooltip.add(Component.m_237113_(padded).m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(value).m_130940_(color)));
    }

    private static String format(final int value) {
        return String.format(Locale.ROOT, "%,d", value);
    }

    @Override
    public void m_6810_(final BlockState state, final Level level, final BlockPos pos,
                        final BlockState replacement, final boolean moving) {
        // Runs only when the replacement is a different block, so a FACING-only state change keeps
        // the contents. The drops happen before super so that the entity can still be found at
        // pos.
        if (!state.m_60713_(replacement.m_60734_()) && level.m_7702_(pos) instanceof FarmEntity farm) {
            Containers.m_19002_(level, pos, farm);
            farm.dropPendingLoot();
            farm.dropHardware();
        }
        super.m_6810_(state, level, pos, replacement, moving);
    }
}
