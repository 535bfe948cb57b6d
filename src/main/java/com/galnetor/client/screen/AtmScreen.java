/*
 * Client screen for the ATM menu: it draws a dark panel, shows the bank balance read from the
 * menu, and offers a digits-only amount field with Deposit and Withdraw buttons. Either button
 * parses the field and, for a positive amount, sends an AtmTransactionC2SPacket carrying the
 * direction and amount to the server. The screen never changes the balance itself.
 */
package com.galnetor.client.screen;

import com.galnetor.menu.AtmMenu;
import com.galnetor.network.ModNetwork;
import com.galnetor.network.packet.AtmTransactionC2SPacket;
import com.galnetor.util.NumberFormatting;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class AtmScreen extends AbstractContainerScreen<AtmMenu> {
    private static final Component TITLE_LABEL = Component.m_237113_("ATM");
    private static final Component BALANCE_LABEL = Component.m_237113_("Bank Balance");
    private static final Component AMOUNT_LABEL = Component.m_237113_("Amount");

    private EditBox amountBox;

    public AtmScreen(AtmMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // These are the panel width and height, and the background fills below use them for their
        // right and bottom edges.
        this.f_97726_ = 220;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Field and button positions are offsets from this origin inside the 220 by 166 panel.
        int left = this.f_97735_;
        int top = this.f_97736_;

        this.amountBox = new EditBox(this.f_96547_, left + 12, top + 84, 196, 20, Component.m_237113_("Amount"));
        this.amountBox.m_94199_(9);
        // The predicate allows only ASCII digit strings or empty text, so parseAmount never meets
        // signs or letters. An empty field parses to 0, which submit ignores.
        this.amountBox.m_94153_(value -> value.matches("\\d*"));
        this.amountBox.m_94144_("0");
        this.m_142416_(this.amountBox);
        this.m_264313_(this.amountBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Deposit"), button -> submit(true))
                .m_252987_(left + 12, top + 126, 92, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Withdraw"), button -> submit(false))
                .m_252987_(left + 116, top + 126, 92, 20)
                .m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        // There are three fills: an outer border, an inner panel inset by 2 pixels, and a darker
        // strip from y 40 to 73 behind the balance text drawn at y 52.
        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFF202020);
        guiGraphics.m_280509_(left + 2, top + 2, left + this.f_97726_ - 2, top + this.f_97727_ - 2, 0xFF3A3A3A);
        guiGraphics.m_280509_(left + 10, top + 40, left + this.f_97726_ - 10, top + 73, 0xFF161616);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order sets layering: m_280273_ first, then the superclass render, then m_280072_
        // last so whatever it draws sits on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Label coordinates here are relative to the panel origin, unlike the absolute coordinates
        // used in the background fills.
        guiGraphics.m_280614_(this.f_96547_, TITLE_LABEL, 12, 12, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, BALANCE_LABEL, 12, 28, 0xD8D8D8, false);
        // The balance is read from the menu every frame, and submit never touches it, so a change
        // only appears once the menu's value changes.
        String balanceText = NumberFormatting.formatWholeNumber(this.f_97732_.getBankBalance());
        guiGraphics.m_280056_(this.f_96547_, balanceText, 12, 52, 0x55FF55, false);
        guiGraphics.m_280614_(this.f_96547_, AMOUNT_LABEL, 12, 72, 0xD8D8D8, false);
    }

    private void submit(boolean deposit) {
        int amount = parseAmount();
        // Zero, empty or unparsable input sends nothing, so this screen only ever sends positive
        // amounts to the server.
        if (amount <= 0) {
            return;
        }
        ModNetwork.CHANNEL.sendToServer(new AtmTransactionC2SPacket(deposit, amount));
    }

    private int parseAmount() {
        String value = this.amountBox.m_94155_();
        if (value == null || value.isBlank()) {
            return 0;
        }

        try {
            // Digit strings too large for an int make parseInt throw, and the catch turns that
            // into 0 so submit drops the request.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
