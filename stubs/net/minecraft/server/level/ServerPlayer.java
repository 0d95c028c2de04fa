// Stand-in for Minecraft's ServerPlayer: clicks on blocks, open menus and the connection to its client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public final Connection connection;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile, Connection connection) {
        super(level, profile);
        this.connection = connection;
    }

    /**
     * A right-click on a face of a block: each hand in turn uses the block (skipped while sneaking with
     * something in hand), then its item; the first that consumes the click ends it.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(pos, face);
        boolean skipBlock = m_6144_() && !(m_21120_(InteractionHand.MAIN_HAND).isEmpty() && m_21120_(InteractionHand.OFF_HAND).isEmpty());
        for (InteractionHand hand : InteractionHand.values()) {
            BlockState state = level.getBlockState(pos);
            InteractionResult result = skipBlock ? InteractionResult.PASS
                    : state.getBlock().m_6227_(state, level, pos, this, hand, hit);
            if (!result.consumesAction() && m_21120_(hand).getItem() instanceof BlockItem item)
                result = item.place(new BlockPlaceContext(this, hand, hit));
            if (result.consumesAction()) return result;
        }
        return InteractionResult.PASS;
    }

    /** Opens the provider's menu here and the same menu type on the client, which then gets the data values. */
    @Override
    public void m_5893_(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        if (connection.client != null)
            connection.client.openMenu(containerMenu.getType(), containerCounter, provider.getDisplayName());
        tickMenu();
    }

    public void closeContainer() {
        containerMenu.m_6877_(this);
        containerMenu = null;
        if (connection.client != null) connection.client.closeMenu();
    }

    /**
     * What the server does each tick for an open menu: closes it once it is no longer valid, else sends
     * every data value to the client's menu as a 16-bit short.
     */
    public void tickMenu() {
        if (containerMenu == null) return;
        if (!containerMenu.m_6875_(this)) {
            closeContainer();
            return;
        }
        AbstractContainerMenu clientMenu = connection.client == null ? null : connection.client.f_91074_.containerMenu;
        if (clientMenu != null && clientMenu.containerId == containerMenu.containerId)
            for (int i = 0; i < containerMenu.getDataCount(); i++) clientMenu.setData(i, (short) containerMenu.getData(i));
    }

    /** Moves the player here and on its client. */
    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
        if (connection.client != null) connection.client.f_91074_.setPos(x, y, z);
    }
}
