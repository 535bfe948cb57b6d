// Stand-in for the game's DataSlot: an int a menu syncs to the client.
package net.minecraft.world.inventory;

public class DataSlot {
    private int value;

    public static DataSlot m_39401_() {
        return new DataSlot();
    }

    public void m_6422_(int value) {
        this.value = value;
    }

    public int m_6501_() {
        return value;
    }
}
