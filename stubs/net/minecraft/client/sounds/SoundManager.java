// Stand-in for Minecraft's SoundManager: keeps the playing sounds, ticks the tickable ones and drops those that stop.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public final class SoundManager {
    /** The sounds playing now, in the order they started. */
    public final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        if (!(sound instanceof TickableSoundInstance t && t.m_7801_()) && !playing.contains(sound)) playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) { playing.remove(sound); }

    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing))
            if (sound instanceof TickableSoundInstance t) {
                t.m_7788_();
                if (t.m_7801_()) playing.remove(sound);
            }
    }
}
