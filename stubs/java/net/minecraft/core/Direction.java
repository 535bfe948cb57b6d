// Stand-in for the game's Direction: the four horizontal directions, in clockwise order.
package net.minecraft.core;

import java.util.Locale;

/**
 * No UP or DOWN, unlike the game.
 */
public enum Direction {
    NORTH,
    EAST,
    SOUTH,
    WEST;

    public Direction m_122424_() {
        return values()[(ordinal() + 2) % 4];
    }

    public Direction getClockWise() {
        return values()[(ordinal() + 1) % 4];
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
