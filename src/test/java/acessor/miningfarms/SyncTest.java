/*
 * Starts a client with its own config and a dedicated server from a second folder whose config
 * differs, then reads item tooltip lines through ConfigTest.lines to see whose values are shown.
 * Before connect the client's own values show. After connect and a client tick the server's values
 * show, while HardwareConfig.parts() still holds the client's file values. After disconnect the
 * client's values return.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 5: a dedicated server's values reach the client over the channel, as bytes, when the player logs in, and leave with it. */
class SyncTest {
    @TempDir static Path clientDir, serverDir;

    @Test
    void loginCarriesTheServersValuesIntoTheClientsTooltips() throws Exception {
        // The server's config file must be written before connect starts the server from
        // serverDir.
        Files.createDirectories(serverDir.resolve("config"));
        Files.writeString(serverDir.resolve("config/miningfarms-common.toml"), """
                [cpus.epyc_9654]
                energyPerTick = 900
                [farm]
                cycleTicks = [222, 111]
                weightedGeneration = false
                """);
        Game game = new Game(clientDir, """
                [cpus.epyc_9654]
                energyPerTick = 700
                [farm]
                cycleTicks = [333]
                """);
        // tick drains the client's queued tasks, including any channel handler work, before the
        // tooltips are read.
        game.client.tick();
        // 333 ticks at 20 per second is 16.65 s, shown rounded to 16.7.
        assertEquals("Cycle      333 t (16.7 s)", ConfigTest.lines(ModRegistry.FARMS.get(0).get()).get(1));
        assertEquals("Power   +700 FE/t", ConfigTest.lines(ModRegistry.CPUS.get(4).get()).get(2));
        assertTrue(HardwareConfig.weightedGeneration());
        game.client.disconnect();

        game.client.connect(serverDir);
        game.client.tick();
        assertEquals("Cycle      222 t (11.1 s)", ConfigTest.lines(ModRegistry.FARMS.get(0).get()).get(1));
        assertEquals("Cycle      111 t (5.6 s)", ConfigTest.lines(ModRegistry.FARMS.get(1).get()).get(1));
        // The server lists only two cycle values, so the third tier shows 100 ticks rather than
        // repeating 111.
        assertEquals("Cycle      100 t (5.0 s)", ConfigTest.lines(ModRegistry.FARMS.get(2).get()).get(1));
        assertEquals("Power   +900 FE/t", ConfigTest.lines(ModRegistry.CPUS.get(4).get()).get(2));
        assertFalse(HardwareConfig.weightedGeneration());
        // The client's own parsed value stays 700 while the synced 900 is displayed.
        assertEquals(700, HardwareConfig.parts().get(ModRegistry.CPUS.get(4).getId()).energyPerTick.get());

        game.client.disconnect();
        // Disconnecting alone restores the client's 333, with no tick needed.
        assertEquals("Cycle      333 t (16.7 s)", ConfigTest.lines(ModRegistry.FARMS.get(0).get()).get(1));
    }
}
