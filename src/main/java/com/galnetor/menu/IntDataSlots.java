package com.galnetor.menu;

import net.minecraft.world.inventory.DataSlot;

/**
 * Data slots reach the client as 16-bit shorts, so an int syncs through two slots: the low slot
 * holds the value and the high slot its upper 16 bits.
 */
final class IntDataSlots {
    private IntDataSlots() {}

    static void set(DataSlot low, DataSlot high, int value) {
        low.m_6422_(value);
        high.m_6422_(value >> 16);
    }

    static int get(DataSlot low, DataSlot high) {
        // The mask stops a sign-extended low short from spilling into the upper bits. Example:
        // 70000 sends low 4464 and high 1; 1<<16 | 4464 gives 70000 again.
        return high.m_6501_() << 16 | low.m_6501_() & 0xFFFF;
    }
}
