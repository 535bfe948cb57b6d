/*
 * Carries an ATM deposit or withdrawal from client to server, where it moves denarii between the
 * player's inventory and bank balance while keeping the economy's total money in step. Encoding
 * writes the flag and then the amount. The handler checks the sender, the open menu and the amount
 * before dispatching, and finally resyncs the balance.
 */
package com.galnetor.network.packet;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.menu.AtmMenu;
import com.galnetor.util.DenariiHelper;
import com.galnetor.world.EconomySavedData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class AtmTransactionC2SPacket {
    private final boolean deposit;
    private final int amount;

    public AtmTransactionC2SPacket(boolean deposit, int amount) {
        this.deposit = deposit;
        this.amount = amount;
    }

    public static void encode(AtmTransactionC2SPacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.deposit);
        buf.writeInt(pkt.amount);
    }

    public static AtmTransactionC2SPacket decode(FriendlyByteBuf buf) {
        return new AtmTransactionC2SPacket(buf.readBoolean(), buf.readInt());
    }

    public static void handle(AtmTransactionC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            
            AbstractContainerMenu menu = player.f_36096_;
            if (!(menu instanceof AtmMenu atmMenu)) return;
            
            // Zero and negative amounts are dropped, so a negative deposit cannot act as a
            // withdrawal.
            if (msg.amount <= 0) return;

            if (msg.deposit) {
                handleDeposit(player, atmMenu, msg.amount);
            } else {
                handleWithdraw(player, atmMenu, msg.amount);
            }
            
            // Runs after failed transactions too, so the client is resynced with the server's
            // balance.
            atmMenu.syncBankBalance();
        });
        context.setPacketHandled(true);
    }

    private static void handleDeposit(ServerPlayer player, AtmMenu menu, int amount) {
        int playerDenarii = DenariiHelper.count(player);
        if (playerDenarii < amount) {
            player.m_213846_(Component.m_237113_("Not enough denarii to deposit that amount."));
            return;
        }
        
        // The bank and total are credited only if removal reports success; e.g. holding 50 and
        // depositing 30 removes 30, then adds 30 to both.
        if (DenariiHelper.remove(player, amount)) {
            PlayerBankData.addBank(player, amount);
            EconomySavedData.adjustTotalMoney(player.f_8924_, amount);
        }
    }

    private static void handleWithdraw(ServerPlayer player, AtmMenu menu, int amount) {
        int bankBalance = PlayerBankData.getBank(player);
        if (bankBalance < amount) {
            player.m_213846_(Component.m_237113_("Not enough bank balance to withdraw that amount."));
            return;
        }
        
        // The bank is debited before coins are given; with 100 banked, withdrawing 40 leaves 60,
        // lowers the total by 40 and hands over 40 denarii.
        PlayerBankData.addBank(player, -amount);
        EconomySavedData.adjustTotalMoney(player.f_8924_, -amount);
        DenariiHelper.give(player, amount);
    }
}
