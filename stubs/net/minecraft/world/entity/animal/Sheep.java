// Stand-in for Minecraft's Sheep: a new sheep is white.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends LivingEntity {
    /**
     * Fixed white; Minecraft's sheep can change color.
     */
    private final DyeColor color = DyeColor.WHITE;

    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }

    public DyeColor getColor() { return color; }
}
