/*
 * Container screen for FarmMenu, drawn entirely from filled rectangles and text with no texture.
 * The background pass draws the frame, the slot wells (with hardware slots crossed out while
 * locked) and a dark stats panel with three bar tracks and their fills. The label pass writes the
 * title, a status tag, the CPU/GPU headers, the rate and mode rows, and the stored/capacity
 * readouts. Every figure is read from the menu's getters on each frame, and all positions are
 * pixel offsets from the GUI's left and top.
 */
package acessor.miningfarms.client;

import acessor.miningfarms.menu.FarmMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class FarmScreen extends AbstractContainerScreen<FarmMenu> {
    /**
     * The panel spans y 108 to 176, and each ROW_ value is the text baseline of a row inside it.
     */
    private static final int PANEL_TOP = 108;
    private static final int PANEL_BOTTOM = 176;
    private static final int X_LABEL = 11;
    private static final int X_MID = 78;
    private static final int X_RIGHT = 165;
    private static final int ROW_POWER = 111;
    private static final int ROW_COOLING = 120;
    private static final int ROW_RATES = 129;
    private static final int ROW_MODE = 138;
    private static final int ROW_ENERGY = 148;
    private static final int ROW_WATER = 157;
    private static final int ROW_CYCLE = 166;
    /**
     * The bar tracks run from x 52 to 98. Fills are inset by 1 px, so a full bar is 44 px wide.
     */
    private static final int BAR_X = 52;
    private static final int BAR_WIDTH = 46;
    private static final int LABEL = 0xFFB4BDC3;
    private static final int VALUE = 0xFFF2F5F7;
    private static final int ENERGY = 0xFFF5C542;
    private static final int WATER = 0xFF4FC3F7;
    private static final int CYCLE = 0xFF66D07A;
    private static final int DANGER = 0xFFFF6B5A;
    private static final int IDLE = 0xFF9AA3A9;

    public FarmScreen(final FarmMenu menu, final Inventory inventory, final Component title) {
        super(menu, inventory, title);
        // The GUI is 176 px wide and 262 px tall, with the inventory label moved down to y 170.
        f_97726_ = 176;
        f_97727_ = 262;
        f_97731_ = 170;
    }

    @Override
    protected void m_7286_(final GuiGraphics graphics, final float partialTick, final int mouseX, final int mouseY) {
        int x = f_97735_;
        int y = f_97736_;

        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFF42484D);
        graphics.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFFC4C8CB);
        graphics.m_280509_(x + 3, y + 3, x + f_97726_ - 3, y + 14, 0xFFAFB7BD);

        for (int index = 0; index < f_97732_.f_38839_.size(); index++) {
            Slot slot = f_97732_.f_38839_.get(index);
            int sx = x + slot.f_40220_ - 1;
            int sy = y + slot.f_40221_ - 1;
            // Slots 27..34 are the hardware slots, shown crossed out while locked
            boolean locked = index >= 27 && index < 35 && !f_97732_.isHardwareSlotUnlocked(index - 27);
            graphics.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF565C61);
            graphics.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, locked ? 0xFF656B70 : 0xFF92999E);
            if (locked) {
                graphics.m_280056_(f_96547_, "X", sx + 6, sy + 5, 0xFFB7BDC2, false);
            }
        }

        graphics.m_280509_(x + 6, y + PANEL_TOP, x + f_97726_ - 6, y + PANEL_BOTTOM, 0xFF2B3135);
        graphics.m_280509_(x + 6, y + PANEL_TOP, x + f_97726_ - 6, y + PANEL_TOP + 1, 0xFF1E2326);

        track(graphics, x, y + ROW_ENERGY);
        track(graphics, x, y + ROW_WATER);
        track(graphics, x, y + ROW_CYCLE);

        fill(graphics, x, y + ROW_ENERGY, f_97732_.getEnergyStored(), f_97732_.getEnergyCapacity(), ENERGY);
        fill(graphics, x, y + ROW_WATER, f_97732_.getWaterStored(), f_97732_.getWaterCapacity(), WATER);
        fill(graphics, x, y + ROW_CYCLE, f_97732_.getCycleProgress(), f_97732_.getCycleTicks(),
                f_97732_.isOverheating() ? DANGER : CYCLE);
    }

    private void track(final GuiGraphics graphics, final int x, final int y) {
        graphics.m_280509_(x + BAR_X, y + 3, x + BAR_X + BAR_WIDTH, y + 7, 0xFF454C51);
    }

    private void fill(final GuiGraphics graphics, final int x, final int y, final int stored, final int capacity,
                      final int color) {
        // A zero or negative capacity draws no fill, which also avoids dividing by zero.
        if (capacity <= 0) {
            return;
        }
        double ratio = Math.max(0.0, Math.min(1.0, (double) stored / capacity));
        // The ratio is clamped to 0..1 and then scaled to 44 px. For example, 3000 of 8000 gives
        // 0.375 × 44 = 16.5, which rounds to 17 px.
        int width = (int) Math.round(ratio * (BAR_WIDTH - 2));
        graphics.m_280509_(x + BAR_X + 1, y + 4, x + BAR_X + 1 + width, y + 6, color);
    }

    @Override
    protected void m_280003_(final GuiGraphics graphics, final int mouseX, final int mouseY) {
        graphics.m_280056_(f_96547_, "Mining Farm T" + (f_97732_.getTier() + 1), 8, 5, 0xFF252B30, false);
        // The status tag is right-aligned to 8 px from the right edge; its text and colour come
        // from the same overheating, then operating checks.
        graphics.m_280056_(f_96547_, statusTag(), f_97726_ - 8 - f_96547_.m_92895_(statusTag()), 5, statusColor(), false);

        graphics.m_280056_(f_96547_, "CPU", 8, 78, 0xFF30363A, false);
        graphics.m_280056_(f_96547_, "GPU", 80, 78, 0xFF30363A, false);

        line(graphics, ROW_POWER, "Power", f_97732_.getEnergyPerTick() + " FE/t", ENERGY);
        line(graphics, ROW_COOLING, "Cooling",
                String.format(Locale.ROOT, "%.2f mB/t", f_97732_.getWaterPerTick()), WATER);

        line(graphics, ROW_RATES, "Speed", times(f_97732_.getSpeedMultiplier()), VALUE, true);
        line(graphics, ROW_RATES, "Yield", times(f_97732_.getProductivityMultiplier()), VALUE, false);

        line(graphics, ROW_MODE, "Mode", f_97732_.isMobMode() ? "Mob" : "Block", VALUE, true);
        line(graphics, ROW_MODE, "Loot", f_97732_.isWeighted() ? "natural" : "uniform", VALUE, false);

        buffer(graphics, ROW_ENERGY, "Energy", f_97732_.getEnergyStored(), f_97732_.getEnergyCapacity(), ENERGY);
        buffer(graphics, ROW_WATER, "Water", f_97732_.getWaterStored(), f_97732_.getWaterCapacity(), WATER);
        buffer(graphics, ROW_CYCLE, "Cycle", f_97732_.getCycleProgress(), f_97732_.getCycleTicks(),
                f_97732_.isOverheating() ? DANGER : CYCLE);
    }

    private void line(final GuiGraphics graphics, final int y, final String label, final String value, final int color) {
        line(graphics, y, label, value, color, X_LABEL, X_RIGHT);
    }

    /**
     * Two-column rows place the left pair between x 11 and 78 and the right pair between 88 and
     * 165. The single-column form spans 11 to 165.
     */
    private void line(final GuiGraphics graphics, final int y, final String label, final String value, final int color,
                      final boolean firstColumn) {
        line(graphics, y, label, value, color, firstColumn ? X_LABEL : 88, firstColumn ? X_MID : X_RIGHT);
    }

    private void line(final GuiGraphics graphics, final int y, final String label, final String value, final int color,
                      final int labelX, final int edge) {
        graphics.m_280056_(f_96547_, label, labelX, y, LABEL, false);
        int labelEnd = labelX + f_96547_.m_92895_(label);
        // The value is right-aligned to edge but never starts closer than 2 px after the label's
        // end, so a long value pushes right instead of overlapping.
        graphics.m_280056_(f_96547_, value, Math.max(labelEnd + 2, edge - f_96547_.m_92895_(value)), y, color, false);
    }

    private void buffer(final GuiGraphics graphics, final int y, final String label, final int stored,
                        final int capacity, final int color) {
        String value = human(stored) + "/" + human(capacity);
        graphics.m_280056_(f_96547_, label, X_LABEL, y, LABEL, false);
        // The readout is right-aligned to x 165 but never starts left of x 100, which keeps it
        // clear of the bar track ending at 98.
        graphics.m_280056_(f_96547_, value, Math.max(100, X_RIGHT - f_96547_.m_92895_(value)), y, color, false);
    }

    /**
     * Overheating takes priority over running, so an overheating farm that is also operating shows
     * OVERHEATING.
     */
    private String statusTag() {
        if (f_97732_.isOverheating()) {
            return "OVERHEATING";
        }
        return f_97732_.isOperating() ? "RUNNING" : "IDLE";
    }

    private int statusColor() {
        if (f_97732_.isOverheating()) {
            return DANGER;
        }
        return f_97732_.isOperating() ? CYCLE : IDLE;
    }

    private static String times(final double value) {
        return String.format(Locale.ROOT, "%.2fx", value);
    }

    /**
     * Compacts values for the readouts. 999 stays "999", 1500 gives "1.5k" and 2000 gives "2k".
     * From 100000 the value is rounded whole, so 150000 gives "150k", and 2500000 gives "2.5M".
     * Values below 1000, negatives included, are printed as they are.
     */
    private static String human(final int value) {
        if (value >= 1_000_000) {
            return scaled(value / 1_000_000.0, value >= 100_000_000) + "M";
        }
        if (value >= 1_000) {
            return scaled(value / 1_000.0, value >= 100_000) + "k";
        }
        return String.valueOf(value);
    }

    private static String scaled(final double value, final boolean whole) {
        return whole ? String.valueOf(Math.round(value)) : shortNumber(value);
    }

    private static String shortNumber(final double value) {
        String text = String.format(Locale.ROOT, "%.1f", value);
        // Drops a trailing ".0", so 2.0 prints as "2" while 1.5 stays "1.5".
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    @Override
    public void m_88315_(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        // The call order sets the layering: m_280273_ draws beneath the container that super
        // renders, and m_280072_ draws on top of it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
