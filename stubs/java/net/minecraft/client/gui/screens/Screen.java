// Stand-in for the game's Screen: a title and widgets in a window.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected final Font f_96547_ = new Font();
    public final List<AbstractWidget> widgets = new ArrayList<>();
    public AbstractWidget focused;
    protected int width;
    protected int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Opens the screen in a window of this size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            if (widget.f_93624_) {
                widget.render(guiGraphics);
            }
        }
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        // Leaves no trace in the recording, since fills are not recorded. Minecraft draws a
        // darkening gradient or the menu background here.
        guiGraphics.m_280509_(0, 0, width, height, 0xC0101010);
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_169411_(AbstractWidget widget) {
        widgets.remove(widget);
    }

    protected void m_264313_(AbstractWidget widget) {
        focused = widget;
    }
}
