package com.galnetor.client;

import com.galnetor.bank.PlayerBankData;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client-only side of the bank sync; a dedicated server never loads it.
 */
public final class ClientBankData {
    private ClientBankData() {
    }

    public static void setBank(int bank) {
        Player player = Minecraft.m_91087_().f_91074_;
        // Without a player the balance is dropped, not kept for later.
        if (player != null) {
            // The client's player is no ServerPlayer, so nothing is sent back.
            PlayerBankData.setBank(player, bank);
        }
    }
}
