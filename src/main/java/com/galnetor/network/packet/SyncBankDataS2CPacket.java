package com.galnetor.network.packet;

import com.galnetor.client.ClientBankData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries a player's bank balance to that player's client, so menus built there start from it.
 */
public class SyncBankDataS2CPacket {
    private final int bank;

    public SyncBankDataS2CPacket(int bank) {
        this.bank = bank;
    }

    public static void encode(SyncBankDataS2CPacket pkt, FriendlyByteBuf buf) {
        // Exactly one four-byte int; decode must read the same, which a round-trip test checks.
        buf.writeInt(pkt.bank);
    }

    public static SyncBankDataS2CPacket decode(FriendlyByteBuf buf) {
        return new SyncBankDataS2CPacket(buf.readInt());
    }

    public static void handle(SyncBankDataS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The client class is only loaded when the work runs, which happens on the client alone.
        context.enqueueWork(() -> ClientBankData.setBank(msg.bank));
        // Marked handled at once; the balance update itself runs later on the client thread.
        context.setPacketHandled(true);
    }
}
