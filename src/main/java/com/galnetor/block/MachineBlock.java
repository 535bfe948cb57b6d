/*
 * Base for horizontally facing blocks: it declares the facing property f_54117_ and defaults it to
 * NORTH. It derives the placed facing from the placement context and keeps that facing consistent
 * under rotation and mirroring.
 */
package com.galnetor.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class MachineBlock extends HorizontalDirectionalBlock {
    public MachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state set here is the one m_49966_ returns during placement, so placement
        // starts from NORTH before the facing is overwritten.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // m_122424_ is applied to the context's direction, so the stored facing is derived from
        // that direction rather than copied from it.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is turned into a rotation from the mirror and the current facing, then applied
        // through m_60717_.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The facing must be declared here for the m_61124_ calls above to find it in the state.
        builder.m_61104_(f_54117_);
    }
}
