// Stand-in for Forge's mod loader: finds the mods named by META-INF/mods.toml, constructs them and drives their loading.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {}

    /**
     * Loads every mod once per game: constructs its @Mod class with a mod bus, registers its
     * EventBusSubscriber classes for this side, fires registration, loads its configs from
     * gameDir/config and, on a client, posts client setup.
     */
    public static void load(Path gameDir, Dist dist) throws Exception {
        if (loaded) throw new IllegalStateException("Mods are loaded once per game");
        loaded = true;
        // Vanilla content registers itself first, as the game's bootstrap does.
        Items.COAL.getMaxStackSize();
        EntityType.SHEEP.getClass();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Config mods;
            try (Reader reader = new InputStreamReader(url.openStream())) { mods = new TomlParser().parse(reader); }
            List<String> classes = classNames(url);
            for (Config mod : mods.<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                IEventBus modBus = IEventBus.create();
                ModLoadingContext.get().activeModId = modId;
                FMLJavaModLoadingContext.get().modEventBus = modBus;
                for (String name : classes) {
                    Class<?> type = Class.forName(name, false, loader);
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                        type.getConstructor().newInstance();
                    else if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist))
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
                // Each mod's registration fires right after that mod is built; FML constructs
                // every mod first and then fires each registry's event once to all mod buses.
                BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
                for (ModConfig config : ModLoadingContext.get().configs) config.load(gameDir.resolve("config"));
                ModLoadingContext.get().configs.clear();
                // Only client setup is posted here; FML also posts common setup to every mod, and
                // dedicated server setup on a server.
                if (dist == Dist.CLIENT) {
                    FMLClientSetupEvent setup = new FMLClientSetupEvent();
                    modBus.post(setup);
                    setup.work.forEach(Runnable::run);
                }
            }
        }
    }

    /** The classes in the folder that holds META-INF/mods.toml. */
    private static List<String> classNames(URL modsToml) throws Exception {
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(f -> f.toString().endsWith(".class"))
                    .map(f -> root.relativize(f).toString().replace(File.separatorChar, '.').replace(".class", "")).toList();
        }
    }
}
