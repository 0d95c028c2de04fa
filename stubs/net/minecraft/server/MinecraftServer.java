// Stand-in for Minecraft's server: its levels, players, loot, the server tick, and a dedicated server start.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    private final LootDataManager lootData = new LootDataManager();

    public LootDataManager getLootData() { return lootData; }

    /** One server tick: every level, then every player's open menu. */
    public void tick() {
        levels.forEach(ServerLevel::tick);
        players.forEach(ServerPlayer::tickMenu);
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Starts a dedicated server with the mods loaded from gameDir. The result logs a client in: given the
     * client's channel versions and where to send bytes, it answers its own versions, or null when it refuses.
     */
    public static BiFunction<Map<String, String>, BiConsumer<String, byte[]>, Map<String, String>> startDedicated(Path gameDir)
            throws Exception {
        ModLoader.load(gameDir, Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, new Biome(new BiomeGenerationSettings(List.of()), new MobSpawnSettings(Map.of())),
                new ChunkGenerator(0, 16), 0);
        return (clientVersions, link) -> {
            if (!NetworkRegistry.accepts(clientVersions, false)) return null;
            server.placeNewPlayer(new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Player"), new Connection(link, null)));
            return NetworkRegistry.versions();
        };
    }
}
