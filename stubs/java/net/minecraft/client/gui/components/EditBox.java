// Stand-in for the game's EditBox: a text field with a max length and a filter.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private int maxLength = 32;
    private Predicate<String> filter = value -> true;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        }
    }

    public String m_94155_() {
        return value;
    }

    /** A typed key: kept only when the new text fits the max length and passes the filter. */
    public void charTyped(char typed) {
        String next = value + typed;
        if (next.length() <= maxLength && filter.test(next)) {
            value = next;
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics) {
        guiGraphics.record("edit box \"" + value + "\"", x, y);
    }
}
