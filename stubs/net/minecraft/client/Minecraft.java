// Stand-in for Minecraft's client: level, player, screen, sounds, the client tick and joining a server.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft {
    private static Minecraft instance;
    @Nullable public ClientLevel f_91073_;
    @Nullable public LocalPlayer f_91074_;
    @Nullable public Screen screen;
    public boolean paused;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Starts the client: the mods are loaded for the client side from the game folder. */
    public Minecraft(Path gameDir) throws Exception {
        instance = this;
        ModLoader.load(gameDir, Dist.CLIENT);
    }

    public static Minecraft m_91087_() { return instance; }
    public boolean m_91104_() { return paused; }
    public SoundManager m_91106_() { return soundManager; }

    /** Runs a task on the client thread, at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        soundManager.tick();
    }

    /** Joins a server level of this game (single player): the client gets its own level and player. */
    public ServerPlayer join(ServerLevel level, String name) {
        if (!NetworkRegistry.accepts(NetworkRegistry.versions(), true)) throw new IllegalStateException("Channel versions differ");
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        Connection connection = new Connection(this::handlePayload, this);
        f_91073_ = level.client = new ClientLevel(connection);
        f_91074_ = new LocalPlayer(f_91073_, profile);
        ServerPlayer player = new ServerPlayer(level, profile, connection);
        level.getServer().placeNewPlayer(player);
        return player;
    }

    /**
     * Joins a dedicated server started from serverDir in a class loader of its own, as another process
     * would run it: it has its own config, and only channel messages cross, as bytes.
     */
    @SuppressWarnings("unchecked")
    public void connect(Path serverDir) throws Exception {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) urls[i] = Path.of(paths[i]).toUri().toURL();
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        BiFunction<Map<String, String>, BiConsumer<String, byte[]>, Map<String, String>> login =
                (BiFunction<Map<String, String>, BiConsumer<String, byte[]>, Map<String, String>>) loader
                        .loadClass(MinecraftServer.class.getName()).getMethod("startDedicated", Path.class).invoke(null, serverDir);
        Map<String, String> serverVersions = login.apply(NetworkRegistry.versions(), this::handlePayload);
        if (serverVersions == null || !NetworkRegistry.accepts(serverVersions, true))
            throw new IllegalStateException("Channel versions differ");
    }

    /** Leaves the server: Forge's logout event is posted, then the level and player are dropped. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91073_ = null;
        f_91074_ = null;
    }

    /** A channel message from the server; its handler's work runs on the client thread. */
    public void handlePayload(String channel, byte[] data) {
        NetworkRegistry.channel(channel).receive(data, new NetworkEvent.Context(this::execute));
    }

    public void openMenu(MenuType<?> type, int id, Component title) { MenuScreens.create(type, this, id, title); }

    public void closeMenu() {
        f_91074_.containerMenu = null;
        setScreen(null);
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 480, 270);
    }
}
