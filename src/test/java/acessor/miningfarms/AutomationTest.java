/*
 * Checks the farm's behaviour toward pipes, cables and saving, in one game shared by both tests.
 * In that game tier 1 cycles every tick, and sheep are the only creature the biome offers. The
 * first test drives the energy, fluid and item capabilities directly and then reads the status
 * lines sent to chat. The second test fills the output until loot waits as pending. It then
 * round-trips the farm through NBT, breaks the block and counts what drops. The two tests use
 * different positions in the same level.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 14 to 17 and the overflow of 11: pipes and cables, a full output, saving, breaking, status. */
class AutomationTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        // cycleTicks gives a single value, so only tier 1 changes, to a one-tick cycle. That is
        // what lets loot appear within the few ticks the second test runs.
        game = new Game(dir, "[farm]\ncycleTicks = [1]\n", () -> new Biome(new BiomeGenerationSettings(List.of()),
                new MobSpawnSettings(Map.of(MobCategory.CREATURE, List.of(new MobSpawnSettings.SpawnerData(EntityType.SHEEP, 1))))));
    }

    @Test
    void energyAndWaterComeInAndOnlyOutputGoesOut() {
        FarmEntity farm = game.place(0, new BlockPos(-4, 64, 0));
        IEnergyStorage energy = farm.getCapability(ForgeCapabilities.ENERGY, Direction.UP).resolve().orElseThrow();
        // Tier 1 accepts at most 2000 FE per call: offering 5000 gives 2000 and offering 2500
        // gives 2000 again. Extracting yields 0, so 4000 stays stored, which the status line later
        // shows as FE: 4000/250000.
        assertEquals(List.of(2000, 2000, 0), List.of(energy.receiveEnergy(5000, false), energy.receiveEnergy(2500, false),
                energy.extractEnergy(100, false)));
        IEnergyStorage tier2 = game.place(1, new BlockPos(-6, 64, 0)).getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow();
        // Tier 2 accepts 20000 FE per call, ten times tier 1.
        assertEquals(20000, tier2.receiveEnergy(50000, false));

        IFluidHandler tank = farm.getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow();
        // Water is taken in, lava is refused, and draining by amount or by fluid both return
        // empty, so the tank only fills. The 1500 mB reappears in the status as Water: 1500/4000.
        assertEquals(1500, tank.fill(new FluidStack(Fluids.WATER, 1500), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(0, tank.fill(new FluidStack(Fluids.LAVA, 100), IFluidHandler.FluidAction.EXECUTE));
        assertTrue(tank.drain(100, IFluidHandler.FluidAction.EXECUTE).isEmpty());
        assertTrue(tank.drain(new FluidStack(Fluids.WATER, 100), IFluidHandler.FluidAction.EXECUTE).isEmpty());

        IItemHandler items = farm.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElseThrow();
        farm.setItem(0, new ItemStack(Items.COAL, 5));
        // Taking 3 of the 5 coal through the item capability leaves 2 in slot 0.
        assertEquals("3 minecraft:coal", items.extractItem(0, 3, false).toString());
        // The whole 5 dirt comes back as remainder, so the output slots refuse insertion from
        // outside.
        assertEquals(5, items.insertItem(1, new ItemStack(Items.DIRT, 5), false).getCount());
        assertEquals(List.of("2 minecraft:coal"), Game.output(farm).stream().map(ItemStack::toString).toList());
        farm.sendStatus(game.player);
        // With no parts installed, the first line reports that parts are missing and lists the
        // base rates. The second line carries the tier, the mode and the stored amounts.
        assertEquals(List.of("Install at least one CPU and one GPU | 100 FE/t | 1.00 mB/t | Speed 1.00x | Yield 1.00x",
                "T1 | Block mode | FE: 4000/250000 | Water: 1500/4000 mB | Cycle: 0/1"), game.chat().subList(game.chat().size() - 2, game.chat().size()));
    }

    @Test
    void aFullOutputPausesWithLootPendingWhichSavesLoadsAndDropsWhenBroken() {
        BlockPos pos = new BlockPos(4, 64, 0);
        // The farm gets the first CPU and GPU and one bucket, which is 1000 mB.
        FarmEntity farm = game.running(0, pos, 0, 0, 1);
        // 26 of the 27 output slots are filled, so only slot 26 is left free.
        for (int slot = 0; slot < 26; slot++) farm.setItem(slot, new ItemStack(Items.DIRT, 64));
        game.player.setShiftKeyDown(true);
        // A shift-use switches the farm to mob mode; the saved tag later confirms this as
        // MobMode=1.
        game.player.useItemOn(pos, Direction.NORTH);
        game.player.setShiftKeyDown(false);
        // One tick yields white wool from the sheep, and it takes the last free slot.
        game.run(farm, 1, 2000);
        assertEquals(Items.WHITE_WOOL, farm.getItem(26).getItem());
        // Over six ticks 12000 FE were offered and 11770 remain, so 230 FE were spent; 2 mB of the
        // bucket's 1000 were used.
        game.run(farm, 5, 2000);
        farm.sendStatus(game.player);
        assertTrue(game.lastChat().contains("FE: 11770/250000 | Water: 998/4000"), game.lastChat());

        CompoundTag saved = farm.saveWithoutMetadata();
        BlockEntity loaded = BlockEntity.loadStatic(pos, farm.getBlockState(), saved);
        // A load followed by a save must give back the exact tag that was saved.
        assertEquals(saved.toString(), loaded.saveWithoutMetadata().toString());
        // With the output full, the next loot, mutton, is held in the Pending list instead of
        // being lost.
        assertTrue(saved.toString().contains("Pending=[{id=minecraft:mutton") && saved.toString().contains("MobMode=1"), saved.toString());

        // false means the farm block itself is not dropped. That leaves 27 output stacks, 1
        // pending mutton and the 2 installed parts, 30 in all.
        game.level.destroyBlock(pos, false);
        List<String> drops = game.level.entities.stream().map(e -> ((ItemEntity) e).getItem().getItem().toString()).toList();
        assertEquals(27 + 1 + 2, drops.size());
        assertTrue(drops.contains(Items.MUTTON.toString()) && drops.contains(ModRegistry.CPUS.get(0).get().toString()));
    }
}
