/*
 * Tells the server which shop tab the client selected, forwarding the index to the sender's open
 * ShopMenu.
 */
package com.galnetor.network.packet;

import com.galnetor.menu.ShopMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class ShopSetTabC2SPacket {
    private final int tab;

    public ShopSetTabC2SPacket(int tab) { this.tab = tab; }

    public static void encode(ShopSetTabC2SPacket pkt, FriendlyByteBuf buf) {
        // The tab index is written and read with a matching pair of calls; changing one without
        // the other breaks decoding.
        buf.m_130130_(pkt.tab);
    }

    public static ShopSetTabC2SPacket decode(FriendlyByteBuf buf) {
        return new ShopSetTabC2SPacket(buf.m_130242_());
    }

    public static void handle(ShopSetTabC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            if (context.getSender() == null) return;
            AbstractContainerMenu menu = context.getSender().f_36096_;
            if (menu instanceof ShopMenu shopMenu) {
                // The index is passed on unchecked here, so any range limits are up to
                // setActiveTab.
                shopMenu.setActiveTab(msg.tab);
            }
        });
        context.setPacketHandled(true);
    }
}
