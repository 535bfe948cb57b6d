// Stand-in for the game's Minecraft client: its player and open screen; one per joined player here.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft current;

    public LocalPlayer f_91074_;
    public Screen screen;

    /**
     * Null outside run(), unlike the game.
     */
    public static Minecraft m_91087_() {
        return current;
    }

    /** Runs client code as this client, as the client whose action is being run. */
    public void run(Runnable action) {
        Minecraft previous = current;
        current = this;
        try {
            action.run();
        } finally {
            current = previous;
        }
    }
}
