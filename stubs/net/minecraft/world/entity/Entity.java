// Stand-in for Minecraft's Entity: level, position and look.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    protected final Level level;
    private double x, y, z;
    private float yRot, xRot;

    /**
     * The type is dropped here, whereas Minecraft's Entity stores it for getType.
     */
    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }

    /** Yaw 0 looks south (+z), 90 west; pitch 90 looks straight down. */
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public double m_20275_(double px, double py, double pz) { return distanceToSqr(px, py, pz); }
}
