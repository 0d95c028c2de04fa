/*
 * Runs farms on a Game whose config blacklists a poppy, a zombie and mutton and sets a one-tick
 * cycle, with Game::drawBiome and Game.DRAW_TERRAIN passed in, then checks spending, block draws
 * and mob loot. The block and mob tests read what a farm collected through Game.counts and assert
 * ranges, because the draws are random. All three tests share the one Game, so their farms sit at
 * separate positions.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.entity.FarmEntity;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 11 and 12: what a running farm spends and what it draws from the biome, in block and mob mode. */
class ProductionTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = new Game(dir, """
                [blacklists]
                blockBlacklist = ["minecraft:poppy"]
                mobBlacklist = ["minecraft:zombie"]
                mobDropBlacklist = ["minecraft:mutton"]
                [farm]
                cycleTicks = [1]
                """, Game::drawBiome, Game.DRAW_TERRAIN);
    }

    @Test
    void eachTickSpendsEnergyAndWaterCarryingTheFraction() {
        FarmEntity farm = game.running(0, new BlockPos(-6, 64, 6), 0, 0, 1);
        game.run(farm, 10, 2000);
        farm.sendStatus(game.player);
        // 17700 is ten ticks of 2000 FE fed minus 230 FE spent, 1770 kept per tick; Cycle 0/1
        // reflects the one-tick cycle from the config.
        assertEquals("T1 | Block mode | FE: 17700/250000 | Water: 978/4000 mB | Cycle: 0/1", game.lastChat());
        // sendStatus also sends a hardware line, which lands just before the status line, hence
        // size() - 2.
        assertTrue(game.chat().get(game.chat().size() - 2).startsWith("Hardware ready | 230 FE/t | 2.30 mB/t | Speed 1.40x"));
    }

    @Test
    void blockModeDrawsBiomeCandidatesByTheirWeightAndYieldScalesCounts() {
        FarmEntity farm = game.running(0, new BlockPos(-6, 64, -6), 0, 0, 2);
        game.run(farm, 250, 2000);
        Map<Item, Integer> counts = Game.counts(farm);
        // Poppy is on blockBlacklist, so it must not be drawn even once.
        assertEquals(null, counts.get(Items.POPPY));
        // The bounds are wide because draws are random: coal must stay rare, diamond and gravel
        // common, and the total under 370.
        assertTrue(counts.getOrDefault(Items.COAL, 0) < 8, counts.toString());
        assertTrue(counts.get(Items.DIAMOND) > 60 && counts.get(Items.DIAMOND) < 135, counts.toString());
        assertTrue(counts.get(Items.GRAVEL) > 200, counts.toString());
        assertTrue(counts.values().stream().mapToInt(i -> i).sum() < 370, counts.toString());

        FarmEntity rich = game.running(0, new BlockPos(6, 64, -6), 4, 4, 2);
        game.run(rich, 100, 2000);
        int total = Game.counts(rich).values().stream().mapToInt(i -> i).sum();
        // 620 cycles at 1.4 items each is 868, so the 800 to 940 window allows about 8% either
        // way.
        assertTrue(total > 800 && total < 940, "620 cycles at 1.4x yield gave " + total);
    }

    @Test
    void mobModeRollsSpawnLootAsAPlayerKillWithoutBlacklistedMobsOrDrops() {
        FarmEntity farm = game.running(0, new BlockPos(6, 64, 6), 0, 0, 1);
        // A sneaking use on the farm's north face puts it in mob mode, as the wool-only result
        // below shows; shift is released again so later uses in this shared Game are not affected.
        game.player.setShiftKeyDown(true);
        game.player.useItemOn(farm.m_58899_(), Direction.NORTH);
        game.player.setShiftKeyDown(false);
        game.run(farm, 100, 2000);
        // White wool must be the only key, so no loot from the blacklisted zombie and no
        // blacklisted mutton may appear.
        assertEquals(Map.of(Items.WHITE_WOOL, Game.counts(farm).get(Items.WHITE_WOOL)), Game.counts(farm));
        assertTrue(Game.counts(farm).get(Items.WHITE_WOOL) >= 135);
    }
}
