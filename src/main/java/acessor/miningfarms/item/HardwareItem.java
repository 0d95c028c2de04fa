/*
 * Hardware item whose tooltip shows four stats read from HardwareConfig for the stack's part. The
 * tooltip hook fetches the numbers, percent and trim format them, and row pads each label to a
 * fixed column and colours its value.
 */
package acessor.miningfarms.item;

import acessor.miningfarms.config.HardwareConfig;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Hardware part. Its stats are read from {@link HardwareConfig} and shown in the tooltip.
 */
public final class HardwareItem extends Item {

    public HardwareItem() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        HardwareConfig.Part part = HardwareConfig.getPart(stack);
        // Stacks with no matching part get no stat rows at all.
        if (part == null) return;

        double speed = HardwareConfig.speedOf(part);
        double prod = HardwareConfig.productivityOf(part);
        int power = HardwareConfig.energyCostOf(part);
        double water = HardwareConfig.waterCostOf(part);

        row(tooltip, "Speed", percent(speed));
        row(tooltip, "Yield", percent(prod));
        row(tooltip, "Power", power <= 0 ? "none" : "+" + power + " FE/t");
        // Zero or negative costs print as none; e.g. water 0.5 prints as +0.5 mB/t.
        row(tooltip, "Cooling", water <= 0 ? "none" : "+" + trim(water) + " mB/t");
    }

    private static void row(List<Component> tooltip, String key, String value) {
        boolean cost = key.equals("Power") || key.equals("Cooling");
        // Cost rows are tested first and stay red even when none; other rows are gray for 0% or
        // +0% and green otherwise.
        boolean none = value.equals("none") || value.equals("+0%") || value.equals("0%");
        tooltip.add(Component.m_237113_(pad(key)).m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(value).m_130940_(
                        cost ? ChatFormatting.RED : none ? ChatFormatting.GRAY : ChatFormatting.GREEN)));
    }

    private static String pad(String s) {
        String out = s + " ";
        while (out.length() < 8) out += " "; // keep value column aligned regardless of key length
        return out;
    }

    /** A bonus as a signed percentage. Whole values drop the decimal, fractional ones keep one. */
    private static String percent(double bonus) {
        double p = bonus * 100.0;
        // Within 0.05 of a whole number counts as whole: bonus 0.25 gives 25.0 and +25%, bonus
        // 0.125 gives 12.5 and +12.5%.
        String val = Math.abs(p - Math.rint(p)) < 0.05
                ? String.format(Locale.ROOT, "%.0f", p)
                : String.format(Locale.ROOT, "%.1f", p);
        return (p > 0 ? "+" : "") + val + "%";
    }

    private static String trim(double v) {
        String s = String.format(Locale.ROOT, "%.2f", v);
        // Two decimals, then trailing zeros are cut: 0.50 becomes 0.5, and 2.00 becomes "2." and
        // then 2 once the dot is dropped.
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
