/*
 * Covers the farm menu and screen in one game with the default config. The menu's slots are 0 to
 * 26 for output and 27 to 29 for CPUs. Slots 30 to 34 are for GPUs, and from 35 on come the
 * player's inventory slots. Placement and shift-click rules are checked through clicked() on the
 * server menu. The client menu's synced values and the drawn screen are checked after a timed run.
 * Moving the player away then closes the menu on both sides.
 */
package acessor.miningfarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.menu.FarmMenu;
import acessor.miningfarms.registry.ModRegistry;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9 and 10: the farm menu's slots and shift-clicks, its data on the client, and the screen. */
class MenuTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception { game = new Game(dir, null); }

    /**
     * The hand is emptied first so that the use opens the menu instead of acting with a held item.
     */
    static AbstractContainerMenu open(BlockPos pos) {
        game.hold(ItemStack.EMPTY);
        game.player.useItemOn(pos, Direction.NORTH);
        return game.player.containerMenu;
    }

    static Item cpu() { return ModRegistry.CPUS.get(0).get(); }
    static Item gpu() { return ModRegistry.GPUS.get(0).get(); }

    @Test
    void partsGoOneAtATimeIntoUnlockedSlotsOfTheirKind() {
        for (int tier : new int[] {0, 4}) {
            AbstractContainerMenu menu = open(game.place(tier, new BlockPos(tier, 64, 2)).m_58899_());
            // A part of the wrong kind is refused, leaving both items carried. A matching part
            // goes into an unlocked slot one at a time, leaving 1 of 2 carried.
            for (int slot = 27; slot < 35; slot++) {
                menu.carried = new ItemStack(slot < 30 ? gpu() : cpu(), 2);
                menu.clicked(slot, false, game.player);
                assertEquals(2, menu.carried.getCount());
                menu.carried = new ItemStack(slot < 30 ? cpu() : gpu(), 2);
                menu.clicked(slot, false, game.player);
                // Tier 1 unlocks only the first CPU slot (27) and the first GPU slot (30), while
                // tier 5 unlocks all 3 CPU and 5 GPU slots.
                boolean unlocked = tier == 4 || slot == 27 || slot == 30;
                assertEquals(unlocked ? 1 : 2, menu.carried.getCount(), "slot " + slot);
            }
            int carried = menu.carried.getCount();
            // Output slot 0 takes nothing from the cursor, so the carried count does not change.
            menu.clicked(0, false, game.player);
            assertEquals(carried, menu.carried.getCount());
        }
    }

    @Test
    void shiftClickRoutesPartsOutputAndInventoryStacks() {
        FarmEntity farm = game.place(0, new BlockPos(-3, 64, 2));
        game.player.getInventory().clearContent();
        game.player.getInventory().selected = 8;
        List.of(new ItemStack(cpu()), new ItemStack(gpu()), new ItemStack(Items.COAL, 5)).forEach(game.player.getInventory()::add);
        game.player.getInventory().setItem(9, new ItemStack(Items.DIRT, 7));
        farm.setItem(4, new ItemStack(Items.DIAMOND, 3));
        AbstractContainerMenu menu = open(farm.m_58899_());
        game.player.getInventory().selected = 0;
        // As the assertions show, menu slots 62, 63 and 64 are inventory slots 0, 1 and 2, and 35
        // is inventory slot 9. A shift-click sends each part to its hardware slot, 0 for the CPU
        // and 3 for the GPU.
        menu.clicked(62, true, game.player);
        menu.clicked(63, true, game.player);
        assertEquals(cpu(), farm.getHardware().getStackInSlot(0).getItem());
        assertEquals(gpu(), farm.getHardware().getStackInSlot(3).getItem());
        // Dirt moves from the main inventory into the hotbar slot the CPU left, and coal moves the
        // other way into slot 9.
        menu.clicked(35, true, game.player);
        assertEquals(Items.DIRT, game.player.getInventory().getItem(0).getItem());
        menu.clicked(64, true, game.player);
        assertEquals(Items.COAL, game.player.getInventory().getItem(9).getItem());
        // Output and parts go back into the player's empty slots from the hotbar's end: the
        // diamonds into slot 8, then the CPU into slot 7.
        menu.clicked(4, true, game.player);
        assertTrue(farm.isEmpty());
        assertEquals(new ItemStack(Items.DIAMOND, 3).toString(), game.player.getInventory().getItem(8).toString());
        menu.clicked(27, true, game.player);
        assertEquals(cpu(), game.player.getInventory().getItem(7).getItem());
    }

    @Test
    void theClientsMenuAndScreenShowTheFarmsValuesAndTheMenuClosesFarAway() {
        // A tier 2 farm gets the first parts and two buckets, 2000 mB, then 100 ticks that offer
        // 5000 FE each.
        FarmEntity farm = game.running(1, new BlockPos(3, 64, -2), 0, 0, 2);
        game.run(farm, 100, 5000);
        open(farm.m_58899_());
        FarmMenu menu = (FarmMenu) game.client.f_91074_.containerMenu;
        assertEquals(1, menu.getTier());
        assertEquals(1_000_000, menu.getEnergyCapacity());
        // 100 × 5000 − 100 × 1130 = 387000 FE, which the screen shows as 387k/1M.
        assertEquals(100 * 5000 - 100 * 1130, menu.getEnergyStored());
        assertEquals(1130, menu.getEnergyPerTick());
        assertEquals(16_000, menu.getWaterCapacity());

        GuiGraphics graphics = new GuiGraphics();
        game.client.screen.m_88315_(graphics, 0, 0, 0);
        List<String> texts = graphics.texts.stream().map(GuiGraphics.Text::text).toList();
        // Water is 2000 − 100 × 6.30 = 1370 mB, shown as 1.4k/16k. The cycle is 100 ticks × 1.40x
        // = 140 of tier 2's 200.
        for (String text : List.of("Mining Farm T2", "RUNNING", "1130 FE/t", "6.30 mB/t", "1.40x", "1.02x", "Block", "natural",
                "387k/1M", "1.4k/16k", "140/200"))
            assertTrue(texts.contains(text), text + " in " + texts);
        assertEquals(5, texts.stream().filter("X"::equals).count());
        GuiGraphics.Text title = graphics.texts.get(texts.indexOf("Mining Farm T2"));
        // The title sits at x (480 − 176) / 2 + 8 = 160 and y (270 − 262) / 2 + 5 = 9.
        assertEquals(List.of((480 - 176) / 2 + 8, (270 - 262) / 2 + 5), List.of(title.x(), title.y()));
        assertTrue(graphics.fills.stream().anyMatch(f -> f.color() == 0xFFF5C542 && f.x2() - f.x1() == 17), "energy bar 387k of 1M");

        // This moves the player about nine blocks from the farm, and one server tick then closes
        // the menu and the client's screen.
        game.player.teleportTo(3.5, 64, 7);
        game.server.tick();
        assertNull(game.player.containerMenu);
        assertNull(game.client.screen);
    }
}
