package acessor.miningfarms;

import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.data.worldgen.biome.OverworldBiomes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/** A game started through the stand-in: a client, a server level on a stone floor, and a player who joined it. */
final class Game {
    final Minecraft client;
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level;
    final ServerPlayer player;

    Game(Path dir, String config, Supplier<Biome> biome, FlatLayerInfo... terrain) throws Exception {
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/miningfarms-common.toml"), config);
        }
        client = new Minecraft(dir);
        level = new ServerLevel(server, biome.get(), new ChunkGenerator(0, 80, terrain), 7);
        player = client.join(level, "Dev");
        player.teleportTo(0.5, 64, -2.5);
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
    }

    Game(Path dir, String config) throws Exception {
        this(dir, config, OverworldBiomes::plains, new FlatLayerInfo(1, Blocks.BEDROCK), new FlatLayerInfo(60, Blocks.STONE),
                new FlatLayerInfo(3, Blocks.DIRT));
    }

    /**
     * A biome whose block candidates are coal ore (weight 1), diamond ore (99), a gravel terrain run (256) and
     * poppies; water, fire, a portal, bedrock and a farm are features too but never candidates. Its mobs are
     * zombies, sheep and, in MISC, creepers.
     */
    static Biome drawBiome() {
        List<Holder<PlacedFeature>> features = new ArrayList<>(List.of(OverworldBiomes.ore(Blocks.COAL_ORE, 1, 1),
                OverworldBiomes.ore(Blocks.DIAMOND_ORE, 3, 33)));
        for (Block block : List.of(Blocks.POPPY, Blocks.WATER, Blocks.FIRE, Blocks.NETHER_PORTAL, Blocks.BEDROCK, ModRegistry.FARMS.get(0).get()))
            features.add(Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(Feature.SIMPLE_BLOCK,
                    new SimpleBlockConfiguration(block.m_49966_()))), List.of())));
        return new Biome(new BiomeGenerationSettings(List.of(HolderSet.direct(features.toArray(Holder[]::new)))), new MobSpawnSettings(Map.of(
                MobCategory.MONSTER, List.of(new MobSpawnSettings.SpawnerData(EntityType.ZOMBIE, 100)),
                MobCategory.CREATURE, List.of(new MobSpawnSettings.SpawnerData(EntityType.SHEEP, 100)),
                MobCategory.MISC, List.of(new MobSpawnSettings.SpawnerData(EntityType.CREEPER, 100)))));
    }

    static final FlatLayerInfo[] DRAW_TERRAIN = {new FlatLayerInfo(1, Blocks.BEDROCK), new FlatLayerInfo(1, Blocks.GRAVEL)};

    /** How many of each item the farm's output holds. */
    static Map<Item, Integer> counts(FarmEntity farm) {
        Map<Item, Integer> counts = new HashMap<>();
        for (ItemStack stack : output(farm)) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
        return counts;
    }

    /** Places a farm of the zero-based tier by hand on the floor at pos. */
    FarmEntity place(int tier, BlockPos pos) {
        hold(new ItemStack(ModRegistry.FARMS.get(tier).get()));
        player.useItemOn(pos.relative(Direction.DOWN), Direction.UP);
        return (FarmEntity) level.getBlockEntity(pos);
    }

    void hold(ItemStack stack) { player.setItemInHand(InteractionHand.MAIN_HAND, stack); }

    ItemStack held() { return player.m_21120_(InteractionHand.MAIN_HAND); }

    String lastChat() { return chat().get(chat().size() - 1); }

    /** A farm with the given tier parts installed and buckets of water poured in by hand. */
    FarmEntity running(int tier, BlockPos pos, int cpu, int gpu, int buckets) {
        FarmEntity farm = place(tier, pos);
        farm.getHardware().insertItem(0, new ItemStack(ModRegistry.CPUS.get(cpu).get()), false);
        farm.getHardware().insertItem(3, new ItemStack(ModRegistry.GPUS.get(gpu).get()), false);
        for (int i = 0; i < buckets; i++) {
            hold(new ItemStack(Items.WATER_BUCKET));
            player.useItemOn(pos, Direction.NORTH);
        }
        hold(ItemStack.EMPTY);
        return farm;
    }

    /** Ticks server and client, a cable offering the farm energy before each tick. */
    void run(FarmEntity farm, int ticks, int energyPerTick) {
        for (int i = 0; i < ticks; i++) {
            farm.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(energyPerTick, false);
            server.tick();
            client.tick();
        }
    }

    static List<ItemStack> output(FarmEntity farm) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < farm.getContainerSize(); i++) if (!farm.getItem(i).isEmpty()) stacks.add(farm.getItem(i));
        return stacks;
    }

    /** Every line the player was sent, as text. */
    List<String> chat() { return player.messages.stream().map(m -> m.getString()).toList(); }
}
