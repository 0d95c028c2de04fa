// Stand-in for Minecraft's BlockPlaceContext: where a block is placed and where its placer looks.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class BlockPlaceContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hit;

    public BlockPlaceContext(Player player, InteractionHand hand, BlockHitResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public Level getLevel() { return player.level(); }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return player.m_21120_(hand); }
    /**
     * Always the neighbour on the hit face; Minecraft uses the hit block itself when it is
     * replaceable.
     */
    public BlockPos getClickedPos() { return hit.getBlockPos().relative(hit.getDirection()); }

    /** All six directions, nearest to the player's look first. */
    public Direction[] m_6232_() {
        Vec3 look = player.getLookAngle();
        // Look order only; Minecraft then moves the clicked face's opposite to the front.
        return Arrays.stream(Direction.values()).sorted(Comparator.comparingDouble(
                (Direction d) -> -(d.stepX * look.x + d.stepY * look.y + d.stepZ * look.z))).toArray(Direction[]::new);
    }
}
