/*
 * Boots the mod from a game directory and prints what it registered and the creative tab's items
 * in order. It then builds a small flat plains level and places a tier 1 farm by hand. It pours
 * three water buckets into the farm and installs a CPU and a GPU by shift-clicking them in the
 * farm's menu. Finally it offers energy for 1200 ticks and prints the filled output slots, the
 * screen's texts and whether the hum is playing. The steps depend on their order: the farm must
 * stand before water goes in, and the menu must be open before its slots are clicked.
 */
package acessor.miningfarms.example;

import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.worldgen.biome.OverworldBiomes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/** Starts the mod on the stand-in game as Minecraft would, then runs one tier 1 farm in a small plains world. */
public final class Example {
    public static void main(String[] args) throws Exception {
        // The first argument, when given, names the game directory; otherwise target/example-game
        // is used.
        Minecraft client = new Minecraft(Path.of(args.length > 0 ? args[0] : "target/example-game"));
        System.out.println("Blocks: " + ModRegistry.FARMS.stream().map(f -> f.getId().toString()).collect(Collectors.joining(", ")));
        System.out.println("Hardware items: " + (ModRegistry.CPUS.size() + ModRegistry.GPUS.size()));
        System.out.println("Block entity: " + ModRegistry.FARM_ENTITY.getId() + ", menu: " + ModRegistry.FARM_MENU.getId());
        System.out.println("Sounds: " + ModRegistry.FARM_HUM.getId() + ", " + ModRegistry.COOLING_ALARM.getId() + ", " + ModRegistry.MELTDOWN.getId());
        CreativeModeTab tab = ModRegistry.CREATIVE_TAB.get();
        System.out.println("Tab \"" + tab.getDisplayName().getString() + "\", icon " + tab.getIconItem());
        int n = 0;
        for (ItemStack stack : tab.getDisplayItems())
            System.out.println("  " + ++n + ". " + BuiltInRegistries.f_257033_.getKey(stack.getItem()));

        MinecraftServer server = new MinecraftServer();
        // The layers are 1 bedrock, 59 stone and 3 dirt. The ground block below is also set
        // explicitly, so placement does not depend on where the generated layers end.
        ServerLevel level = new ServerLevel(server, OverworldBiomes.plains(), new ChunkGenerator(0, 128,
                new FlatLayerInfo(1, Blocks.BEDROCK), new FlatLayerInfo(59, Blocks.STONE), new FlatLayerInfo(3, Blocks.DIRT)), 1);
        ServerPlayer player = client.join(level, "Dev");
        player.teleportTo(0.5, 63, -2.5);
        // The farm ends up one block above the ground because it is placed against the ground's
        // top face.
        BlockPos ground = new BlockPos(0, 62, 0), farmPos = ground.above();
        level.setBlockAndUpdate(ground, Blocks.DIRT.m_49966_());

        player.getInventory().add(new ItemStack(ModRegistry.FARMS.get(0).get()));
        player.useItemOn(ground, Direction.UP);
        System.out.println("\nPlaced " + level.getBlockState(farmPos));
        // Each bucket is 1000 mB, as FarmBlockTest shows, so three buckets give 3000 mB, below the
        // tier 1 tank of 4000.
        for (int i = 0; i < 3; i++) {
            // A fresh water bucket is put in hand each time, because a pour leaves an empty bucket
            // behind.
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
            player.useItemOn(farmPos, Direction.NORTH);
        }
        // The hand is emptied so that the next use on the farm opens its menu instead of trying to
        // pour.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.getInventory().add(new ItemStack(ModRegistry.CPUS.get(0).get()));
        player.getInventory().add(new ItemStack(ModRegistry.GPUS.get(0).get()));
        player.useItemOn(farmPos, Direction.NORTH);
        System.out.println("Opened \"" + client.screen.getTitle().getString() + "\"");
        // Menu slots 62 and 63 hold the CPU and GPU just added, as MenuTest also relies on; a
        // shift-click routes each part into its own kind of slot.
        player.containerMenu.clicked(62, true, player);
        player.containerMenu.clicked(63, true, player);

        var energy = level.getBlockEntity(farmPos).getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow();
        // 1200 ticks is 60 seconds at the 20 ticks per second implied by the tooltips. Each tick
        // offers 2000 FE, which is the most a tier 1 farm takes in one call.
        for (int tick = 0; tick < 1200; tick++) {
            energy.receiveEnergy(2000, false);
            server.tick();
            client.tick();
        }
        System.out.println("\nOutput after 1200 ticks:");
        // Menu slots 0 to 26 are the farm's output; the part slots start at 27.
        for (int slot = 0; slot < 27; slot++) {
            ItemStack stack = player.containerMenu.f_38839_.get(slot).m_7993_();
            if (!stack.isEmpty()) System.out.println("  slot " + slot + ": " + stack);
        }
        GuiGraphics graphics = new GuiGraphics();
        client.screen.m_88315_(graphics, 0, 0, 0);
        System.out.println("\nScreen:");
        // Texts equal to "X" are skipped and the rest are printed with their positions.
        graphics.texts.stream().filter(t -> !t.text().equals("X"))
                .forEach(t -> System.out.println("  (" + t.x() + ", " + t.y() + ") " + t.text()));
        System.out.println("Hum playing: " + !client.m_91106_().playing.isEmpty());
    }
}
