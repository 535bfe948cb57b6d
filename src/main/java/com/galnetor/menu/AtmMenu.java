/*
 * A container menu with no item slots that carries a player's bank balance to the screen in two
 * data slots, split as described for IntDataSlots. The constructor fills them once from
 * PlayerBankData. After that they change only when syncBankBalance reloads them and pushes them
 * out with m_38946_.
 */
package com.galnetor.menu;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.registry.ModMenus;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class AtmMenu extends AbstractContainerMenu {

    private final Player player;
    private final DataSlot bankBalance = DataSlot.m_39401_();
    // The balance's upper 16 bits, see IntDataSlots.
    private final DataSlot bankBalanceHigh = DataSlot.m_39401_();

    public AtmMenu(int containerId, Inventory playerInv) {
        super(ModMenus.ATM_MENU.get(), containerId);
        this.player = playerInv.f_35978_;
        IntDataSlots.set(this.bankBalance, this.bankBalanceHigh, PlayerBankData.getBank(this.player));
        this.m_38895_(this.bankBalance);
        this.m_38895_(this.bankBalanceHigh);
    }

    public int getBankBalance() {
        return IntDataSlots.get(this.bankBalance, this.bankBalanceHigh);
    }

    public void syncBankBalance() {
        IntDataSlots.set(this.bankBalance, this.bankBalanceHigh, PlayerBankData.getBank(this.player));
        m_38946_();
    }

    /**
     * There are no item slots to move between, so every shift-click index yields the empty stack.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
