/*
 * Machine block that, when used, opens the ATM menu for a server-side player through Forge's
 * NetworkHooks under a fixed literal title. It inherits its facing handling from MachineBlock.
 */
package com.galnetor.block;

import com.galnetor.menu.AtmMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class AtmBlock extends MachineBlock {
    private static final Component TITLE = Component.m_237113_("ATM");

    public AtmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // When f_46443_ is set the call returns SUCCESS at once, so the menu is only built and
        // opened on the other branch, where a ServerPlayer can be matched.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The third lambda argument is ignored. Each opening builds a fresh AtmMenu from the
            // container id and inventory, and no extra data is written to the open request, unlike
            // the shop block.
            MenuConstructor menuConstructor = (containerId, inventory, inventoryPlayer) -> new AtmMenu(containerId, inventory);
            MenuProvider provider = new SimpleMenuProvider(menuConstructor, TITLE);
            NetworkHooks.openScreen(serverPlayer, provider);
        }

        // CONSUME is returned even when the player is not a ServerPlayer and no screen was opened.
        return InteractionResult.CONSUME;
    }
}
