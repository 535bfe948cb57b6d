/*
 * Machine block that opens the shop menu for a server-side player. The current category list from
 * ShopCatalogManager is sent to the client with the open request, so both sides can build their
 * menu from the same catalog.
 */
package com.galnetor.block;

import com.galnetor.menu.ShopMenu;
import com.galnetor.shop.data.ShopCatalogManager;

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

public class ShopBlock extends MachineBlock {
    private static final Component TITLE = Component.m_237113_("Shop");

    public ShopBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // When f_46443_ is set it returns SUCCESS without reading the catalog, and only the other
        // branch builds a menu.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            // The server menu reads the categories when the provider builds it, and the buffer
            // writer reads them again below. Both come from separate getCategories calls made at
            // the moment of opening.
            MenuConstructor menuConstructor = (containerId, inventory, inventoryPlayer) ->
                    new ShopMenu(containerId, inventory, ShopCatalogManager.getCategories());
            MenuProvider provider = new SimpleMenuProvider(menuConstructor, TITLE);
            // writeCatalog fills the extra buffer sent with the open request, which is where the
            // client-side menu can get its catalog from.
            NetworkHooks.openScreen(serverPlayer, provider, extraData -> ShopMenu.writeCatalog(extraData, ShopCatalogManager.getCategories()));
        }

        return InteractionResult.CONSUME;
    }
}
