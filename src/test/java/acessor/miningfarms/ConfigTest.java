/*
 * Writes an edited config file before the mod loads, then checks how each entry is read. Valid
 * edits take effect, while out-of-range or malformed entries and missing tiers fall back to
 * defaults, both in memory and in the rewritten file. The effective values are read back through
 * the tooltips of farms and parts, including the colour of each value. A farm in a biome drawn
 * from drawBiome then shows that turning weightedGeneration off makes every candidate equally
 * likely. All tests share one game started with this file.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.config.HardwareConfig;
import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 3 and 4: an edited config file, its broken entries, and the tooltips that show the effective values. */
class ConfigTest {
    @TempDir static Path dir;

    static Game game;

    @BeforeAll
    static void start() throws Exception {
        // Several entries here are meant to be rejected or adjusted: the diamond_ore blacklist
        // entry, speedBonus 99.0 and the 0 energy capacity. The cycle list also lacks its fifth
        // tier, and the assertions below show what each one becomes.
        game = new Game(dir, """
                [blacklists]
                blockBlacklist = ["diamond_ore"]
                mobBlacklist = ["minecraft:zombie"]
                [cpus.epyc_9654]
                speedBonus = 99.0
                productivityBonus = 0.1
                [cpus.baikal_t1]
                speedBonus = 0.0001
                energyPerTick = 0
                [farm]
                cycleTicks = [300, 200, 100, 1]
                energyCapacity = [0, 1000000, 4000000, 12000000, 40000000]
                weightedGeneration = false
                """, Game::drawBiome, Game.DRAW_TERRAIN);
    }

    /**
     * Tooltip lines are built with no level and the normal flag.
     */
    static List<Component> tooltip(ItemLike item) { return new ItemStack(item).getTooltipLines(null, TooltipFlag.NORMAL); }

    static List<String> lines(ItemLike item) { return tooltip(item).stream().map(Component::getString).toList(); }

    @Test
    void farmTooltipShowsTheEditedCycleAndDefaultsForBrokenOrMissingEntries() {
        // Tier 1 uses the edited 300 ticks, 15.0 s at 20 ticks per second. Its power reverts to
        // 250,000 FE because the configured 0 was rejected.
        assertEquals(List.of("Slots      1 CPU / 1 GPU", "Cycle      300 t (15.0 s)", "Power      250,000 FE",
                "Draw       100 FE/t", "Cooling    4,000 mB", "Water use  1 mB/t"), lines(ModRegistry.FARMS.get(0).get()));
        // The four-entry cycle list leaves tier 5 on its default of 20 ticks.
        assertEquals("Cycle      20 t (1.0 s)", lines(ModRegistry.FARMS.get(4).get()).get(1));
        assertEquals("Slots      3 CPU / 5 GPU", lines(ModRegistry.FARMS.get(4).get()).get(0));
        // Each line is a gray label with the value attached as an aqua sibling.
        MutableComponent slots = (MutableComponent) tooltip(ModRegistry.FARMS.get(0).get()).get(0);
        assertEquals(ChatFormatting.GRAY, slots.getColor());
        assertEquals(ChatFormatting.AQUA, ((MutableComponent) slots.getSiblings().get(0)).getColor());
    }

    @Test
    void withWeightedGenerationOffEveryCandidateIsDrawnAlike() {
        // Tier 4 runs its edited one-tick cycle; its tank is then filled through the capability,
        // since no buckets are poured.
        FarmEntity farm = game.running(3, new BlockPos(0, 64, 0), 0, 0, 0);
        farm.getCapability(ForgeCapabilities.FLUID_HANDLER, null).resolve().orElseThrow()
                .fill(new FluidStack(Fluids.WATER, 20000), IFluidHandler.FluidAction.EXECUTE);
        game.run(farm, 250, 20000);
        Map<Item, Integer> counts = Game.counts(farm);
        // The weights 1, 99 and 256 would leave coal far below the accepted 55 to 120. Alike draws
        // put every candidate in that band, and diamond stays a candidate because its blacklist
        // entry was dropped.
        for (Item item : List.of(Items.COAL, Items.DIAMOND, Items.GRAVEL, Items.POPPY))
            assertTrue(counts.get(item) > 55 && counts.get(item) < 120, counts.toString());
    }

    @Test
    void partTooltipShowsEffectiveValuesWithTheirColours() throws Exception {
        // CPU 4's speed of 99.0 was out of range and shows the 2.2 default as +220%, while its 0.1
        // yield shows as +10%.
        assertEquals(List.of("Speed   +220%", "Yield   +10%", "Power   +600 FE/t", "Cooling +6 mB/t"),
                lines(ModRegistry.CPUS.get(4).get()));
        // CPU 18's speed of 0.0001 rounds to +0%, and its energyPerTick of 0 is shown as "none".
        List<Component> baikal = tooltip(ModRegistry.CPUS.get(18).get());
        assertEquals(List.of("Speed   +0%", "Yield   +1%", "Power   none", "Cooling +0.25 mB/t"),
                baikal.stream().map(Component::getString).toList());
        // The value colours are gray for a zero speed, green for the yield and red for the power.
        assertEquals(ChatFormatting.GRAY, ((MutableComponent) baikal.get(0).getSiblings().get(0)).getColor());
        assertEquals(ChatFormatting.GREEN, ((MutableComponent) baikal.get(1).getSiblings().get(0)).getColor());
        assertEquals(ChatFormatting.RED, ((MutableComponent) baikal.get(2).getSiblings().get(0)).getColor());

        // The unaccepted block entry is removed, while the namespaced mob entry is kept.
        assertEquals(List.of(), HardwareConfig.BLOCK_BLACKLIST.get());
        assertEquals(List.of("minecraft:zombie"), HardwareConfig.MOB_BLACKLIST.get());
        String file = Files.readString(dir.resolve("config/miningfarms-common.toml"));
        // The file on disk is rewritten with the corrected values, so the next load reads them
        // directly.
        assertTrue(file.contains("speedBonus = 2.2") && file.contains("blockBlacklist = []"), file);
        assertTrue(file.contains("energyCapacity = [250000, 1000000"), file);
    }
}
