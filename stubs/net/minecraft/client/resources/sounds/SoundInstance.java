// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() { return RandomSource.create(); }

    /**
     * Only LINEAR exists here; Minecraft also has NONE.
     */
    enum Attenuation { LINEAR }
}
