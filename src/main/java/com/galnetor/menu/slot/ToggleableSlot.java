package com.galnetor.menu.slot;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;

/**
 * A slot that can be hidden; a hidden slot is inactive, so it is neither drawn nor clicked.
 */
public class ToggleableSlot extends Slot {
    private boolean visible = true;

    public ToggleableSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the flag, which starts true, so a new slot shows until setVisible(false).
     */
    @Override
    public boolean m_6659_() {
        return this.visible;
    }
}
