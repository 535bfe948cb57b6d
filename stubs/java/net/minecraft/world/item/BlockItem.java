// Stand-in for the game's BlockItem: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        block.item = this;
    }

    /** Places the block in the state the block itself chooses for this placement. */
    public BlockState place(BlockPlaceContext context) {
        // Skips the game's checks and item use.
        BlockState state = block.m_5573_(context);
        context.level().setBlock(context.pos(), state);
        return state;
    }
}
