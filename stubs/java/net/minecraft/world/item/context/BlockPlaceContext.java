// Stand-in for the game's BlockPlaceContext: where a block is placed and where its placer looks.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level level, BlockPos pos, Direction lookDirection) {
    public Direction m_8125_() {
        return lookDirection;
    }
}
