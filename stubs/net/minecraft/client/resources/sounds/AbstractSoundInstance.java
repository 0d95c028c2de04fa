// Stand-in for Minecraft's AbstractSoundInstance: a sound with position, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected float f_119573_ = 1.0F, f_119574_ = 1.0F;
    protected double f_119575_, f_119576_, f_119577_;
    protected boolean f_119578_, f_119582_;
    protected int f_119579_;
    protected Attenuation f_119580_ = Attenuation.LINEAR;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source) { this.sound = sound; this.source = source; }

    /**
     * Gives the SoundEvent here, while Minecraft's getSound gives the resolved Sound.
     */
    public SoundEvent getSound() { return sound; }
    public float getPitch() { return f_119574_; }
}
