/*
 * An empty signal packet: nothing is encoded and decode builds a fresh instance, since the request
 * needs no data beyond who sent it.
 */
package com.galnetor.network.packet;

import com.galnetor.menu.ShopMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request for a price quote on the items in the open shop menu's sell slots.
 */
public class ShopRequestSellQuoteC2SPacket {
    public static void encode(ShopRequestSellQuoteC2SPacket pkt, FriendlyByteBuf buf) {}
    public static ShopRequestSellQuoteC2SPacket decode(FriendlyByteBuf buf) {
        return new ShopRequestSellQuoteC2SPacket();
    }

    public static void handle(ShopRequestSellQuoteC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            if (context.getSender() == null) return;
            AbstractContainerMenu menu = context.getSender().f_36096_;
            // Quoting is left to the sender's open ShopMenu; if another menu or none is open, the
            // packet is silently dropped.
            if (menu instanceof ShopMenu shopMenu) {
                shopMenu.requestSellQuote();
            }
        });
        // Marked handled right away; the queued work itself runs later on the server thread.
        context.setPacketHandled(true);
    }
}
