/*
 * Looping sound centred on a single FarmEntity's block, with the alarm or hum event chosen once at
 * construction. On each tick it stops itself if the farm leaves the client's current level, is
 * removed, or is no longer the entity at its position. It also stops once the farm's state no
 * longer matches its kind, and FarmClientSounds then starts a fresh loop of the right kind on its
 * next scan.
 */
package acessor.miningfarms.client;

import acessor.miningfarms.entity.FarmEntity;
import acessor.miningfarms.registry.ModRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

public final class FarmLoopSound extends AbstractTickableSoundInstance {
    private final FarmEntity farm;
    private final boolean alarm;

    public FarmLoopSound(final FarmEntity farm, final boolean alarm) {
        super(alarm ? ModRegistry.COOLING_ALARM.get() : ModRegistry.FARM_HUM.get(),
                SoundSource.BLOCKS,
                SoundInstance.m_235150_());
        this.farm = farm;
        this.alarm = alarm;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119582_ = false;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
        this.f_119575_ = farm.m_58899_().m_123341_() + 0.5;
        this.f_119576_ = farm.m_58899_().m_123342_() + 0.5;
        this.f_119577_ = farm.m_58899_().m_123343_() + 0.5;
        // The hum's value grows with tier, from 0.92 at tier 0 to 1.08 at tier 4, while the alarm
        // uses a fixed 1.0.
        this.f_119574_ = alarm ? 1.0F : 0.92F + farm.tier() * 0.04F;
        this.f_119573_ = alarm ? 0.8F : 0.3F;
    }

    public boolean isAlarm() {
        return alarm;
    }

    /**
     * Compares by identity, so a new entity placed at the same position counts as a different
     * farm.
     */
    public boolean belongsTo(final FarmEntity other) {
        return farm == other;
    }

    @Override
    public void m_7788_() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null
                || farm.m_58904_() != minecraft.f_91073_
                || farm.m_58901_()
                || minecraft.f_91073_.m_7702_(farm.m_58899_()) != farm) {
            m_119609_();
            return;
        }

        // The hum plays only while the farm operates and is not overheating, so an overheating
        // farm loses its hum, and the alarm can take over.
        boolean shouldPlay = alarm
                ? farm.isOverheating()
                : farm.isOperating() && !farm.isOverheating();
        if (!shouldPlay) {
            m_119609_();
        }
    }
}
