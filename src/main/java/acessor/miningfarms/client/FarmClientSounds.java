/*
 * Keeps a single looping sound per nearby active farm. At the end of every tenth unpaused client
 * tick, it scans the loaded chunks in a 5x5 area around the player. For each farm that is
 * operating or overheating and within earshot, it starts or replaces a FarmLoopSound, then stops
 * every tracked loop whose farm was not found this scan. A level change, or a missing level or
 * player, stops everything.
 */
package acessor.miningfarms.client;

import acessor.miningfarms.MiningFarms;
import acessor.miningfarms.entity.FarmEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MiningFarms.ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FarmClientSounds {

    /**
     * Playing loop keyed by farm position. Each scan adds, replaces or stops entries, so a
     * position has at most one loop.
     */
    private static final Map<BlockPos, FarmLoopSound> LOOPS = new HashMap<>();
    /**
     * The level seen on the previous tick, compared by identity to notice joining, leaving or
     * switching worlds.
     */
    private static ClientLevel previousLevel;
    private static int scanTicks;

    private FarmClientSounds() {
    }

    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // A changed level, including a change to or from null, stops every loop and restarts the
        // counter. The first scan in a new world therefore comes ten ticks later.
        if (level != previousLevel) {
            stopAll(minecraft);
            previousLevel = level;
            scanTicks = 0;
        }
        if (level == null || minecraft.f_91074_ == null) {
            stopAll(minecraft);
            return;
        }
        // While paused, nothing is scanned or stopped, and the tracked loops stay in LOOPS.
        if (minecraft.m_91104_()) {
            return;
        }
        // Because of the pre-increment, a scan runs on every tenth unpaused tick.
        if (++scanTicks < 10) {
            return;
        }
        scanTicks = 0;

        Set<BlockPos> audible = new HashSet<>();
        BlockPos playerPos = minecraft.f_91074_.m_20183_();
        // Shifting right by 4 turns block coordinates into chunk coordinates, negatives included:
        // x = -1 gives chunk -1, and x = 37 gives chunk 2.
        int centerX = playerPos.m_123341_() >> 4;
        int centerZ = playerPos.m_123343_() >> 4;

        // Scan the 5x5 chunks around the player for running or overheating farms
        for (int cx = centerX - 2; cx <= centerX + 2; cx++) {
            for (int cz = centerZ - 2; cz <= centerZ + 2; cz++) {
                LevelChunk chunk = level.m_7726_().m_62227_(cx, cz, false);
                if (chunk == null) {
                    continue;
                }

                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    if (!(blockEntity instanceof FarmEntity farm)) {
                        continue;
                    }

                    boolean alarm = farm.isOverheating();
                    if (!alarm && !farm.isOperating()) {
                        continue;
                    }

                    BlockPos position = farm.m_58899_();
                    // Alarms are audible from 32 blocks and hums from 16. The squared distance to
                    // the block centre is compared with the squared range, so a hum 20 blocks away
                    // (400 > 256) is skipped.
                    double range = alarm ? 32.0 : 16.0;
                    if (minecraft.f_91074_.m_20275_(
                            position.m_123341_() + 0.5,
                            position.m_123342_() + 0.5,
                            position.m_123343_() + 0.5) > range * range) {
                        continue;
                    }

                    audible.add(position);
                    FarmLoopSound existing = LOOPS.get(position);
                    // An existing loop is replaced if it has stopped, if it is the wrong kind for
                    // the farm's current state, if it belongs to another FarmEntity instance at
                    // the same position, or if it fails the sound manager's m_120403_ check.
                    if (existing != null
                            && (existing.m_7801_()
                            || existing.isAlarm() != alarm
                            || !existing.belongsTo(farm)
                            || !minecraft.m_91106_().m_120403_(existing))) {
                        minecraft.m_91106_().m_120399_(existing);
                        LOOPS.remove(position);
                        existing = null;
                    }
                    if (existing == null) {
                        FarmLoopSound sound = new FarmLoopSound(farm, alarm);
                        LOOPS.put(position.m_7949_(), sound);
                        minecraft.m_91106_().m_120367_(sound);
                    }
                }
            }
        }

        // Any tracked position not found audible this scan, whether its farm is idle, out of range
        // or in a chunk that came back null, has its loop stopped and dropped from LOOPS.
        Iterator<Map.Entry<BlockPos, FarmLoopSound>> iterator = LOOPS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, FarmLoopSound> entry = iterator.next();
            if (!audible.contains(entry.getKey())) {
                minecraft.m_91106_().m_120399_(entry.getValue());
                iterator.remove();
            }
        }
    }

    private static void stopAll(final Minecraft minecraft) {
        for (FarmLoopSound sound : LOOPS.values()) {
            minecraft.m_91106_().m_120399_(sound);
        }
        LOOPS.clear();
    }
}
