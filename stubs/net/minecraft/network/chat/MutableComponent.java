// Stand-in for Minecraft's MutableComponent: literal text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    public final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text) { this.text = text; }

    /**
     * Any format is stored as the colour, where the game puts formats such as bold into the style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { color = format; return this; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public ChatFormatting getColor() { return color; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }
    @Override public String toString() { return getString(); }
}
