/*
 * Sends a catalog item id to the server, which passes it to the buy logic of the sender's open
 * shop menu.
 */
package com.galnetor.network.packet;

import com.galnetor.menu.ShopMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to buy one catalog item from the open shop menu.
 */
public class ShopBuyItemC2SPacket {
    private final ResourceLocation itemId;

    public ShopBuyItemC2SPacket(ResourceLocation itemId) {
        this.itemId = itemId;
    }

    /**
     * The id written here is read back by decode with the matching read call, so both must change
     * together.
     */
    public static void encode(ShopBuyItemC2SPacket pkt, FriendlyByteBuf buf) {
        buf.m_130085_(pkt.itemId);
    }

    public static ShopBuyItemC2SPacket decode(FriendlyByteBuf buf) {
        return new ShopBuyItemC2SPacket(buf.m_130281_());
    }

    public static void handle(ShopBuyItemC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            if (context.getSender() == null) return;
            // The request is ignored unless the sender's current menu is a ShopMenu, so a packet
            // arriving after the shop closed does nothing.
            AbstractContainerMenu menu = context.getSender().f_36096_;
            if (menu instanceof ShopMenu shopMenu) {
                shopMenu.buyItem(msg.itemId);
            }
        });
        context.setPacketHandled(true);
    }
}
