/*
 * Checks what loading the mod puts in place. It counts the blocks and items in its namespace and
 * checks each farm's block entity, the menu, the three sounds, the network channel version and the
 * creative tab's contents and order. It also checks the default config file and that a farm opens
 * its screen. The second test checks that the language entries, loot tables, sound files and
 * pickaxe tag are on the classpath. It reads registries that a started game fills.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.client.FarmScreen;
import acessor.miningfarms.registry.ModRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 2, 3 (the default file) and 19: what loading the mod registers, binds, writes and ships. */
class LoadingTest {
    @TempDir static Path dir;

    @Test
    void loadingRegistersEverythingAndTheTabListsFarmsThenCpusThenGpus() throws Exception {
        // A null config means no file is written first, so the mod writes its defaults.
        Game game = new Game(dir, null);
        List<ResourceLocation> items = new ArrayList<>(), blocks = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.f_257033_.keySet()) if (id.getNamespace().equals("miningfarms")) items.add(id);
        for (ResourceLocation id : BuiltInRegistries.f_256975_.keySet()) if (id.getNamespace().equals("miningfarms")) blocks.add(id);
        assertEquals(5, blocks.size());
        // The 47 items are 5 farm block items, 21 CPUs at tab indices 5 to 25 and 21 GPUs at 26 to
        // 46.
        assertEquals(47, items.size());
        for (RegistryObject<?> farm : ModRegistry.FARMS) {
            // The farm block entity type must accept each of the 5 farm blocks, and each farm must
            // have a block item.
            assertTrue(ModRegistry.FARM_ENTITY.get().isValid(((net.minecraft.world.level.block.Block) farm.get()).m_49966_()));
            assertInstanceOf(BlockItem.class, BuiltInRegistries.f_257033_.get(farm.getId()));
        }
        assertEquals(ModRegistry.FARM_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(new ResourceLocation("miningfarms", "farm")));
        assertEquals(ModRegistry.FARM_MENU.get(), BuiltInRegistries.MENU.get(new ResourceLocation("miningfarms", "farm")));
        for (String sound : new String[] {"farm_hum", "cooling_alarm", "meltdown"})
            assertTrue(BuiltInRegistries.SOUND_EVENT.get(new ResourceLocation("miningfarms", sound)) != null, sound);
        // The config channel must report version "1".
        assertEquals("1", NetworkRegistry.versions().get("miningfarms:config"));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation("miningfarms", "hardware"));
        assertEquals("Mining Hardware", tab.getDisplayName().getString());
        assertEquals(ModRegistry.FARMS.get(0).get().asItem(), tab.getIconItem().getItem());
        List<ResourceLocation> shown = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.f_257033_.getKey(s.getItem())).toList();
        List<ResourceLocation> order = new ArrayList<>();
        // The expected order is built from the registry lists: farms first, then CPUs, then GPUs.
        for (List<? extends RegistryObject<?>> group : List.of(ModRegistry.FARMS, ModRegistry.CPUS, ModRegistry.GPUS))
            group.forEach(entry -> order.add(entry.getId()));
        assertEquals(order, shown);
        // Index 5 is the first CPU, right after the 5 farms. Index 26 is the first GPU, after 5
        // farms and 21 CPUs.
        assertEquals(new ResourceLocation("miningfarms", "core_i3_6100"), shown.get(5));
        assertEquals(new ResourceLocation("miningfarms", "gtx_750_ti"), shown.get(26));

        String file = Files.readString(dir.resolve("config/miningfarms-common.toml"));
        // These are the default cycle lengths for tiers 1 to 5.
        assertTrue(file.contains("cycleTicks = [400, 200, 100, 40, 20]"), file);
        assertTrue(file.contains("#Additive speed bonus. 0.25 adds +25% speed."));

        game.place(0, new BlockPos(0, 64, 0));
        game.player.useItemOn(new BlockPos(0, 64, 0), Direction.NORTH);
        // With an empty hand, a use on the farm opens its screen on the client.
        assertInstanceOf(FarmScreen.class, game.client.screen);
    }

    @Test
    void everyBlockItemAndSoundHasItsResources() throws Exception {
        JsonObject lang = json("assets/miningfarms/lang/en_us.json"), sounds = json("assets/miningfarms/sounds.json");
        for (ResourceLocation id : BuiltInRegistries.f_256975_.keySet())
            if (id.getNamespace().equals("miningfarms")) {
                assertTrue(lang.has("block.miningfarms." + id.getPath()), id.toString());
                // Each block's loot table must exist and mention the block's own id.
                assertTrue(json("data/miningfarms/loot_tables/blocks/" + id.getPath() + ".json").toString().contains(id.toString()));
            }
        // Items that are not block items need their own item.* language key.
        for (ResourceLocation id : BuiltInRegistries.f_257033_.keySet())
            if (id.getNamespace().equals("miningfarms") && !(BuiltInRegistries.f_257033_.get(id) instanceof BlockItem))
                assertTrue(lang.has("item.miningfarms." + id.getPath()), id.toString());
        // Every registered sound must have an entry in sounds.json and an .ogg file under the same
        // path.
        for (ResourceLocation id : BuiltInRegistries.SOUND_EVENT.keySet()) {
            assertTrue(sounds.has(id.getPath()), id.toString());
            assertTrue(getClass().getResource("/assets/miningfarms/sounds/" + id.getPath() + ".ogg") != null);
        }
        // The pickaxe tag lists 5 values, the same as the number of farm blocks.
        assertEquals(5, json("data/minecraft/tags/blocks/mineable/pickaxe.json").getAsJsonArray("values").size());
    }

    private JsonObject json(String path) throws Exception {
        // The reader is closed by try-with-resources once the resource is parsed.
        try (var reader = new InputStreamReader(getClass().getResourceAsStream("/" + path))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
