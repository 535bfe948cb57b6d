// Stand-in for the game's Mirror: a flip, as the rotation it gives a facing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    public Rotation m_54846_(Direction direction) {
        boolean northSouth = direction == Direction.NORTH || direction == Direction.SOUTH;
        boolean flipped = this == LEFT_RIGHT ? northSouth : this == FRONT_BACK && !northSouth;
        return flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
