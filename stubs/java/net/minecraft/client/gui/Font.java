// Stand-in for the game's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public String m_92834_(String text, int width) {
        return text.length() * 6 <= width ? text : text.substring(0, width / 6);
    }
}
