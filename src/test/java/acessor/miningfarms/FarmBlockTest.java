/*
 * Covers placing a farm and right-clicking it, in one game with the default config. Placement must
 * turn the farm toward the player from any yaw. Water buckets fill the tank until it is full, and
 * only then does a click fall through to the menu. Sneaking toggles between block and mob mode,
 * which restarts the cycle. One step changes the shared HardwareConfig.SYNCED and puts the value
 * back afterwards.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.block.FarmBlock;
import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.menu.FarmMenu;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 6, 7, 8 and the opening of 9: placing a farm and right-clicking it. */
class FarmBlockTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception { game = new Game(dir, null); }

    @Test
    void aPlacedFarmFacesThePlayer() {
        // Each pair is yaw then pitch. Yaw 45.1 lies just past the 45 degree boundary and faces
        // east, and pitch, even at 80, never tilts the farm.
        float[][] looks = {{0, 0}, {90, 0}, {180, 30}, {-90, 0}, {45.1F, 80}};
        Direction[] facings = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.EAST};
        for (int i = 0; i < looks.length; i++) {
            game.player.setRot(looks[i][0], looks[i][1]);
            // The farms stand at x -4, -2, 0, 2 and 4 on row z 4.
            BlockPos pos = new BlockPos(i * 2 - 4, 64, 4);
            game.place(0, pos);
            assertEquals(facings[i], game.level.getBlockState(pos).getValue(FarmBlock.FACING));
        }
        // Placing used up the held farm item.
        assertTrue(game.held().isEmpty());
    }

    @Test
    void bucketsFillUntilFullThenTheClickFallsThroughToToggleAndMenu() {
        BlockPos pos = new BlockPos(0, 64, 0);
        FarmEntity farm = game.place(0, pos);
        game.hold(new ItemStack(Items.WATER_BUCKET));
        // The first bucket returns CONSUME, adds 1000 mB and leaves an empty bucket in hand.
        assertEquals(InteractionResult.CONSUME, game.player.useItemOn(pos, Direction.NORTH));
        assertEquals(1000, farm.getWaterAmount());
        assertEquals(Items.BUCKET, game.held().getItem());
        // While this flag is true, each pour leaves the water bucket in hand, so three more pours
        // need no refill.
        game.player.m_150110_().f_35937_ = true;
        for (int i = 0; i < 3; i++) {
            game.hold(new ItemStack(Items.WATER_BUCKET));
            game.player.useItemOn(pos, Direction.NORTH);
            assertEquals(Items.WATER_BUCKET, game.held().getItem());
        }
        game.player.m_150110_().f_35937_ = false;
        // 1000 mB plus three more buckets fill the 4000 mB tank exactly, and no menu opened along
        // the way.
        assertEquals(4000, farm.getWaterAmount());
        assertNull(game.player.containerMenu);

        // A capacity raised while the farm stands leaves its tank as it was built: the bucket is kept,
        // and the menu and status show the tank's own capacity.
        game.client.tick();
        HardwareConfig.SYNCED.waterCapacity[0] = 8000;
        game.player.useItemOn(pos, Direction.NORTH);
        assertEquals(4000, ((FarmMenu) game.player.containerMenu).getWaterCapacity());
        farm.sendStatus(game.player);
        assertTrue(game.lastChat().contains("Water: 4000/4000 mB"), game.lastChat());
        // SYNCED is static state shared with other tests, so it is restored here.
        HardwareConfig.SYNCED.waterCapacity[0] = 4000;
        assertEquals(4000, farm.getWaterAmount());
        assertEquals(Items.WATER_BUCKET, game.held().getItem());
        assertEquals("Mining Farm T1 — Block", game.client.screen.getTitle().getString());

        game.player.closeContainer();
        game.hold(ItemStack.EMPTY);
        farm.getHardware().insertItem(0, new ItemStack(ModRegistry.CPUS.get(0).get()), false);
        farm.getHardware().insertItem(3, new ItemStack(ModRegistry.GPUS.get(0).get()), false);
        // Progress reaches 69 of the default 400 ticks within these 50 ticks.
        game.run(farm, 50, 2000);
        farm.sendStatus(game.player);
        assertTrue(game.lastChat().startsWith("T1 | Block mode") && game.lastChat().endsWith("Cycle: 69/400"), game.lastChat());
        game.player.setShiftKeyDown(true);
        // Sneak-using toggles the mode and resets the cycle to 0 of 400.
        game.player.useItemOn(pos, Direction.NORTH);
        assertEquals("Switched to mob mode.", game.lastChat());
        farm.sendStatus(game.player);
        assertTrue(game.lastChat().startsWith("T1 | Mob mode") && game.lastChat().endsWith("Cycle: 0/400"), game.lastChat());
        game.player.useItemOn(pos, Direction.NORTH);
        assertEquals("Switched to block mode.", game.lastChat());
        game.player.setShiftKeyDown(false);
        // Without sneaking, the click opens the menu, whose title carries the current mode.
        game.player.useItemOn(pos, Direction.NORTH);
        assertEquals("Mining Farm T1 — Block", game.client.screen.getTitle().getString());
    }
}
