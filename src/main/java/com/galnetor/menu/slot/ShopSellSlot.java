package com.galnetor.menu.slot;

import net.minecraft.world.Container;

/**
 * A slot of the shop's sell container.
 */
public class ShopSellSlot extends ToggleableSlot {
    /**
     * Adds nothing to ToggleableSlot; it starts visible like any toggleable slot.
     */
    public ShopSellSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }
}
