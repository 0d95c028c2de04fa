// Stand-in for Minecraft's GuiGraphics: records what is drawn, at its place on the screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    private int dx, dy;

    public void translate(int x, int y) { dx += x; dy += y; }

    /**
     * Fills and text are only recorded with the offset added, not drawn as in Minecraft's
     * GuiGraphics.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1 + dx, y1 + dy, x2 + dx, y2 + dy, color)); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x + dx, y + dy, color));
        return x + font.m_92895_(text);
    }
}
