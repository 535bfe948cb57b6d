/*
 * A data-less request to sell whatever sits in the sell slots; the server resolves everything from
 * the sender's open ShopMenu.
 */
package com.galnetor.network.packet;

import com.galnetor.menu.ShopMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to sell the items in the open shop menu's sell slots.
 */
public class ShopSellItemsC2SPacket {
    public static void encode(ShopSellItemsC2SPacket pkt, FriendlyByteBuf buf) {}
    public static ShopSellItemsC2SPacket decode(FriendlyByteBuf buf) {
        return new ShopSellItemsC2SPacket();
    }

    public static void handle(ShopSellItemsC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            // Packets without a sending player are ignored.
            if (context.getSender() == null) return;
            AbstractContainerMenu menu = context.getSender().f_36096_;
            // Selling only happens while a ShopMenu is open, so stale packets sent after closing
            // the shop have no effect.
            if (menu instanceof ShopMenu shopMenu) {
                shopMenu.sellAll();
            }
        });
        context.setPacketHandled(true);
    }
}
