// Stand-in for the game's GuiGraphics: records what is drawn, as text, with positions on the panel.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Strings, widgets and items drawn, in order. */
    public final List<String> drawn = new ArrayList<>();
    private int originX;
    private int originY;
    private int offsetX;
    private int offsetY;

    /** Sets the panel's corner, which recorded positions are relative to. */
    public void origin(int x, int y) {
        originX = x;
        originY = y;
    }

    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    public void record(String what, int x, int y) {
        drawn.add(what + " at " + (x + offsetX - originX) + "," + (y + offsetY - originY));
    }

    /** Filled rectangles are not recorded. */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
    }

    public int m_280614_(Font font, Component text, int x, int y, int rgb, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, rgb, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        record(String.format("\"%s\" #%06X", text, rgb), x, y);
        return x + text.length() * 6;
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        record("item " + stack, x, y);
    }
}
