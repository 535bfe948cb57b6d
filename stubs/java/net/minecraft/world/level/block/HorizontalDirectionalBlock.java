// Stand-in for the game's HorizontalDirectionalBlock: a block with a horizontal facing.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class HorizontalDirectionalBlock extends Block {
    /**
     * The game allows only horizontal facings here.
     */
    public static final Property<Direction> f_54117_ = new Property<>("facing", Direction.values());

    protected HorizontalDirectionalBlock(Properties properties) {
        super(properties);
    }
}
