/*
 * Checks which looping farm sounds the client plays as a tier-2 farm is fed, starved of power,
 * left behind by the player and finally runs dry. playing() reads the stub SoundManager's playing
 * list and turns each sound into its location path and pitch, casting every entry to
 * FarmLoopSound. Each step runs the farm for some ticks and then compares that list.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import acessor.miningfarms.client.FarmLoopSound;
import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 18: the client's hum of running farms nearby and alarm of overheating ones. */
class SoundTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception { game = new Game(dir, null); }

    static List<String> playing() {
        return game.client.m_91106_().playing.stream().map(s -> ((FarmLoopSound) s).getSound().getLocation().getPath()
                + " " + ((FarmLoopSound) s).getPitch()).toList();
    }

    @Test
    void aRunningFarmHumsUntilItStopsOrThePlayerLeavesAndSoundsTheAlarmOnceDry() {
        FarmEntity farm = game.running(2, new BlockPos(0, 64, 0), 0, 0, 2);
        game.run(farm, 10, 3130);
        assertEquals(List.of("farm_hum 1.0"), playing());
        // Three ticks at 0 FE stop the farm, and the hum stops with it.
        game.run(farm, 3, 0);
        assertEquals(List.of(), playing());
        game.run(farm, 10, 3130);
        assertEquals(List.of("farm_hum 1.0"), playing());
        // At z = 17 the player is about 16.5 blocks from the farm, outside the hum's range.
        game.player.teleportTo(0.5, 64, 17);
        game.run(farm, 10, 3130);
        assertEquals(List.of(), playing());

        game.player.teleportTo(0.5, 64, 3);
        game.run(farm, 50, 3130);
        assertEquals(List.of("farm_hum 1.0"), playing());
        game.run(farm, 50, 3130);
        // After the second 50 ticks the farm has run dry and the alarm replaces the hum.
        assertEquals(List.of("cooling_alarm 1.0"), playing());
        game.player.teleportTo(0.5, 64, 40);
        game.run(farm, 10, 3130);
        assertEquals(List.of(), playing());
        // The alarm is still heard at z = 20, farther than the hum carried at z = 17, but not at z
        // = 40.
        game.player.teleportTo(0.5, 64, 20);
        game.run(farm, 10, 3130);
        assertEquals(List.of("cooling_alarm 1.0"), playing());
        // Clearing the client level and ticking stops every farm sound.
        game.client.f_91073_ = null;
        game.client.tick();
        assertEquals(List.of(), playing());
    }
}
