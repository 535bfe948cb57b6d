// Stand-in for the game's Style: colour, bold, click and hover events of a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * Unlike the game's Style, it has no italic, underline, insertion or font fields.
 */
public record Style(ChatFormatting color, Boolean bold, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null);

    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style m_131144_(HoverEvent hoverEvent) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }
}
