/*
 * Runs dry farms on one shared Game and checks the fire, the overheat counter in the status chat,
 * recovery after a water bucket, and the meltdown on the fortieth dry tick. Both tests use the
 * same Game, built once with no extra config, so each test places its farms at its own position to
 * keep them apart. The status helper sends the farm's status to the player and reads back the
 * newest chat line, so every call, including those in assertion messages, adds a chat line.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 13: a farm with hardware and power but no water burns, and melts down unless it is cooled in time. */
class OverheatTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception { game = new Game(dir, null); }

    String status(FarmEntity farm) {
        farm.sendStatus(game.player);
        return game.lastChat();
    }

    @Test
    void aDryFarmSetsFireOnceKeepsSpendingAndRecoversWhenWatered() {
        BlockPos pos = new BlockPos(-5, 64, 0);
        FarmEntity farm = game.running(0, pos, 0, 0, 0);
        game.run(farm, 1, 2000);
        for (Direction side : List.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST, Direction.UP))
            assertTrue(game.level.getBlockState(pos.relative(side)).is(Blocks.FIRE), side.toString());
        // 1770 is the 2000 FE fed in the one tick minus 230 FE spent, and the counter already
        // reads 1 after that first dry tick.
        assertTrue(status(farm).endsWith("FE: 1770/250000 | Water: 0/4000 mB | Cycle: 0/400 | OVERHEATING 1/40"), status(farm));
        // Clearing the north fire and running 38 more ticks shows that fire is set only on the
        // first dry tick and is not lit again.
        game.level.setBlockAndUpdate(pos.relative(Direction.NORTH), Blocks.AIR.m_49966_());
        game.run(farm, 38, 2000);
        assertTrue(game.level.isEmptyBlock(pos.relative(Direction.NORTH)));
        // 1 + 38 dry ticks gives 39, one short of meltdown.
        assertTrue(status(farm).endsWith("OVERHEATING 39/40"), status(farm));
        game.hold(new ItemStack(Items.WATER_BUCKET));
        game.player.useItemOn(pos, Direction.NORTH);
        game.run(farm, 5, 2000);
        // The cycle stood at 0 while dry, so 7 after five watered ticks means progress of 1.4 per
        // tick.
        assertTrue(status(farm).endsWith("Water: 989/4000 mB | Cycle: 7/400"), status(farm));

        FarmEntity unpowered = game.running(0, new BlockPos(5, 64, 5), 0, 0, 0);
        game.run(unpowered, 10, 0);
        // A farm fed 0 FE per tick sets no fire and never overheats, so heat needs power as well
        // as dryness.
        assertTrue(game.level.isEmptyBlock(unpowered.m_58899_().relative(Direction.NORTH)) && !status(unpowered).contains("OVERHEATING"));
    }

    @Test
    void theFortiethDryTickMeltsTheFarmDown() {
        BlockPos pos = new BlockPos(5, 64, -5);
        FarmEntity farm = game.running(0, pos, 0, 0, 0);
        game.run(farm, 39, 2000);
        // After 39 dry ticks the farm block is still in place; the next tick is the fortieth.
        assertTrue(game.level.getBlockState(pos).is(ModRegistry.FARMS.get(0).get()));
        game.run(farm, 1, 2000);
        assertEquals(ModRegistry.MELTDOWN.get(), game.level.playedSounds.get(game.level.playedSounds.size() - 1));
        // The farm block and both checked cells below it are cleared.
        assertTrue(game.level.isEmptyBlock(pos) && game.level.isEmptyBlock(pos.offset(0, -1, 0)) && game.level.isEmptyBlock(pos.offset(1, -1, 1)));
        assertTrue(farm.isRemoved());
        // Every entity in the level is cast to ItemEntity, so any other entity there would fail
        // the test with a ClassCastException.
        List<Object> drops = game.level.entities.stream().map(e -> (Object) ((ItemEntity) e).getItem().getItem()).toList();
        assertTrue(drops.contains(ModRegistry.CPUS.get(0).get()) && drops.contains(ModRegistry.GPUS.get(0).get()), drops.toString());
    }
}
