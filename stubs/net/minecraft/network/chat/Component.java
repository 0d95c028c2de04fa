// Stand-in for Minecraft's Component: chat and tooltip text.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent literal(String text) { return m_237113_(text); }

    /** The text of this component and all that is appended to it. */
    String getString();
    List<Component> getSiblings();
}
