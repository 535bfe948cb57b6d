/*
 * Sets up the mod's single Forge network channel and registers its six message types, each with an
 * encoder, a decoder and a handler that Forge runs on the main thread. register() must be called
 * once, before any packet is sent. Both sides must register the same classes in the same order so
 * that the numeric ids line up.
 */
package com.galnetor.network;

import com.galnetor.network.packet.AtmTransactionC2SPacket;
import com.galnetor.network.packet.ShopBuyItemC2SPacket;
import com.galnetor.network.packet.ShopRequestSellQuoteC2SPacket;
import com.galnetor.network.packet.ShopSellItemsC2SPacket;
import com.galnetor.network.packet.ShopSetTabC2SPacket;
import com.galnetor.network.packet.SyncBankDataS2CPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork
{
    private ModNetwork() {}
    /**
     * Both acceptance checks compare the peer's version with this exact string, so changing it
     * makes peers built with the old value incompatible.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The channel is created during class initialisation under the galnetor:main name.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("galnetor", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register()
    {
        // Ids come from call order: ShopSetTab gets 0, ShopBuyItem 1, and so on up to SyncBankData
        // at 5; inserting or reordering a block renumbers everything after it on the wire.
        int id = 0;

        CHANNEL.messageBuilder(ShopSetTabC2SPacket.class, id++)
                .encoder(ShopSetTabC2SPacket::encode)
                .decoder(ShopSetTabC2SPacket::decode)
                .consumerMainThread(ShopSetTabC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(ShopBuyItemC2SPacket.class, id++)
                .encoder(ShopBuyItemC2SPacket::encode)
                .decoder(ShopBuyItemC2SPacket::decode)
                .consumerMainThread(ShopBuyItemC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(ShopSellItemsC2SPacket.class, id++)
                .encoder(ShopSellItemsC2SPacket::encode)
                .decoder(ShopSellItemsC2SPacket::decode)
                .consumerMainThread(ShopSellItemsC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(ShopRequestSellQuoteC2SPacket.class, id++)
                .encoder(ShopRequestSellQuoteC2SPacket::encode)
                .decoder(ShopRequestSellQuoteC2SPacket::decode)
                .consumerMainThread(ShopRequestSellQuoteC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(AtmTransactionC2SPacket.class, id++)
                .encoder(AtmTransactionC2SPacket::encode)
                .decoder(AtmTransactionC2SPacket::decode)
                .consumerMainThread(AtmTransactionC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(SyncBankDataS2CPacket.class, id++)
                .encoder(SyncBankDataS2CPacket::encode)
                .decoder(SyncBankDataS2CPacket::decode)
                .consumerMainThread(SyncBankDataS2CPacket::handle)
                .add();
    }
}
