/*
 * Draws and drives a two-tab shop panel over ShopMenu. The buy tab lists the menu's categories and
 * pages through their entries three at a time. The sell tab shows slot frames and a price quote.
 * Shop data, the active tab and the quote state are all read from the menu on each frame. Clicks
 * either change the local category and page or send packets to the server. Setup creates the fixed
 * buttons and then rebuilds the category and buy buttons, and updateVisibility reconciles every
 * button with the current tab and quote state before each render.
 */
package com.galnetor.client.screen;

import com.galnetor.menu.ShopMenu;
import com.galnetor.network.ModNetwork;
import com.galnetor.network.packet.ShopBuyItemC2SPacket;
import com.galnetor.network.packet.ShopRequestSellQuoteC2SPacket;
import com.galnetor.network.packet.ShopSellItemsC2SPacket;
import com.galnetor.network.packet.ShopSetTabC2SPacket;
import com.galnetor.shop.data.ShopCategoryDefinition;
import com.galnetor.shop.data.ShopEntryDefinition;
import com.galnetor.util.NumberFormatting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ShopScreen extends AbstractContainerScreen<ShopMenu> {
    private static final Component TITLE = Component.m_237113_("Shop");
    /**
     * Entries per buy page, which also sets how many 44-pixel card rows renderShopText draws and
     * how many Buy buttons rebuildBuyButtons places.
     */
    private static final int BUY_PAGE_SIZE = 3;
    private static final int CATEGORY_BUTTON_WIDTH = 46;

    /**
     * These buttons are recreated from menu data, so they are kept in lists that let the rebuild
     * methods remove the old ones from the screen first.
     */
    private final List<Button> categoryButtons = new ArrayList<>();
    private final List<Button> buyButtons = new ArrayList<>();

    private Button buyTabButton;
    private Button sellTabButton;
    private Button getPricesButton;
    private Button sellButton;
    private Button previousPageButton;
    private Button nextPageButton;

    /**
     * Both values are client-side selection state and are never sent to the server; choosing a
     * category resets buyPage to 0.
     */
    private int selectedCategoryIndex;
    private int buyPage;

    public ShopScreen(ShopMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The values 286 and 288 are the panel extents that the background fills measure from, for
        // example left + 286 - 12 as the right edge of the inner boxes.
        this.f_97726_ = 286;
        this.f_97727_ = 288;
        this.f_97731_ = 10000;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clamps a remembered category to the current list, so with 3 categories an index of 4
        // becomes min(4, 2) = 2, and with no categories it becomes 0, which later code guards with
        // isEmpty checks.
        this.selectedCategoryIndex = Math.min(this.selectedCategoryIndex, Math.max(0, this.f_97732_.getCategories().size() - 1));

        int left = this.f_97735_;
        int top = this.f_97736_;
        this.buyTabButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Buy"), button -> this.switchTab(ShopMenu.TAB_BUY))
                .m_252987_(left + 14, top + 22, 86, 20)
                .m_253136_());
        this.sellTabButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Sell"), button -> this.switchTab(ShopMenu.TAB_SELL))
                .m_252987_(left + 106, top + 22, 86, 20)
                .m_253136_());

        this.getPricesButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Get Prices"),
                        button -> ModNetwork.CHANNEL.sendToServer(new ShopRequestSellQuoteC2SPacket()))
                .m_252987_(left + 174, top + 114, 98, 20)
                .m_253136_());
        this.sellButton = this.m_142416_(Button.m_253074_(Component.m_237113_("Sell Items"),
                        button -> ModNetwork.CHANNEL.sendToServer(new ShopSellItemsC2SPacket()))
                .m_252987_(left + 174, top + 138, 98, 20)
                .m_253136_());

        // The page buttons sit at y 138 inside the x range 174..272 of Sell Items, so the layout
        // relies on updateVisibility showing the page buttons only on the buy tab and the sell
        // buttons only on the sell tab.
        this.previousPageButton = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> this.changePage(-1))
                .m_252987_(left + 192, top + 138, 20, 20)
                .m_253136_());
        this.nextPageButton = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> this.changePage(1))
                .m_252987_(left + 252, top + 138, 20, 20)
                .m_253136_());

        // The fixed buttons must exist before updateVisibility runs because it dereferences each
        // of them, and the rebuilds come first so that the new buttons also receive the tab flags.
        this.rebuildCategoryButtons();
        this.rebuildBuyButtons();
        this.updateVisibility();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFF202020);
        guiGraphics.m_280509_(left + 2, top + 2, left + this.f_97726_ - 2, top + this.f_97727_ - 2, 0xFF3B3B3B);

        guiGraphics.m_280509_(left + 12, top + 56, left + this.f_97726_ - 12, top + 92, 0xFF181818);
        guiGraphics.m_280509_(left + 12, top + 98, left + this.f_97726_ - 12, top + this.f_97727_ - 12, 0xFF2A2A2A);

        // The framed boxes and slot grids are drawn only on the sell tab, behind the quote text
        // and the buttons.
        if (this.f_97732_.getActiveTab() == ShopMenu.TAB_SELL) {
            guiGraphics.m_280509_(left + 14, top + 108, left + 114, top + 152, 0xFF171717);
            guiGraphics.m_280509_(left + 15, top + 109, left + 113, top + 151, 0xFF202020);
            guiGraphics.m_280509_(left + 172, top + 108, left + 274, top + 164, 0xFF171717);
            guiGraphics.m_280509_(left + 173, top + 109, left + 273, top + 163, 0xFF202020);

            // Draws a 3x3 grid under the "Sell Slots" label, then a 9x3 block and a separate 9x1
            // row below the "Inventory" label; the block spans y 203 to 257, which leaves a gap
            // before the row at 261.
            drawSlotGrid(guiGraphics, left + 115, top + 143, 3, 3);
            drawSlotGrid(guiGraphics, left + 61, top + 203, 9, 3);
            drawSlotGrid(guiGraphics, left + 61, top + 261, 9, 1);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // This runs every frame because nothing in this screen sets the quote state, so button
        // flags must follow menu changes that arrive without a click here.
        this.updateVisibility();
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.renderShopText(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    private void renderShopText(GuiGraphics guiGraphics) {
        guiGraphics.m_280614_(this.f_96547_, TITLE, this.f_97735_ + 14, this.f_97736_ + 8, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Bank: " + NumberFormatting.formatWholeNumber(this.f_97732_.getBankBalance())), this.f_97735_ + 14, this.f_97736_ + 68, 0x55FF55, false);

        if (this.f_97732_.getActiveTab() == ShopMenu.TAB_BUY) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Categories"), this.f_97735_ + 14, this.f_97736_ + 104, 0xD8D8D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Items"), this.f_97735_ + 14, this.f_97736_ + 146, 0xD8D8D8, false);

            if (!this.f_97732_.getCategories().isEmpty()) {
                // The index is valid here because setup clamps it and category buttons only store
                // indices below the list size at the time they were built.
                ShopCategoryDefinition category = this.f_97732_.getCategories().get(this.selectedCategoryIndex);
                int pageCount = this.getPageCount(category);
                int startIndex = this.buyPage * BUY_PAGE_SIZE;
                int endIndex = Math.min(startIndex + BUY_PAGE_SIZE, category.entries().size());
                for (int i = startIndex; i < endIndex; i++) {
                    ShopEntryDefinition entry = category.entries().get(i);
                    int cardX = this.f_97735_ + 14;
                    // Cards are 36 pixels tall and 44 apart, so the entry at index 4 on page 1 is
                    // row 1 and is drawn at top + 204.
                    int cardY = this.f_97736_ + 160 + (i - startIndex) * 44;
                    drawBuyCard(guiGraphics, cardX, cardY, entry);
                }
                // The page label is 1-based: buyPage 0 of a 7-entry category reads "1 / 3".
                guiGraphics.m_280614_(this.f_96547_, Component.m_237113_((this.buyPage + 1) + " / " + pageCount), this.f_97735_ + 224, this.f_97736_ + 144, 0xD8D8D8, false);
            }
        } else {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Sell Preview"), this.f_97735_ + 20, this.f_97736_ + 114, 0xE8E8E8, false);
            guiGraphics.m_280614_(this.f_96547_, this.getSellPreviewText(), this.f_97735_ + 20, this.f_97736_ + 130, this.getSellPreviewColor(), false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Sell Slots"), this.f_97735_ + 116, this.f_97736_ + 134, 0xD8D8D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Inventory"), this.f_97735_ + 62, this.f_97736_ + 190, 0xD8D8D8, false);
        }
    }

    private void switchTab(int tab) {
        // The tab is set in the menu before the packet is sent, so the panel switches at once
        // without waiting for a server reply.
        this.f_97732_.setActiveTab(tab);
        ModNetwork.CHANNEL.sendToServer(new ShopSetTabC2SPacket(tab));
        this.updateVisibility();
    }

    private void changePage(int delta) {
        if (this.f_97732_.getCategories().isEmpty()) {
            return;
        }
        ShopCategoryDefinition category = this.f_97732_.getCategories().get(this.selectedCategoryIndex);
        int maxPage = Math.max(0, this.getPageCount(category) - 1);
        // The page is clamped to 0..maxPage, so with 7 entries (maxPage 2) a press of ">" on page
        // 2 leaves min(2, 3) = 2, and "<" on page 0 stays at 0.
        this.buyPage = Math.max(0, Math.min(maxPage, this.buyPage + delta));
        this.rebuildBuyButtons();
        this.updateVisibility();
    }

    private void rebuildCategoryButtons() {
        for (Button button : this.categoryButtons) {
            // Old buttons are removed from the screen and not only from the list; otherwise stale
            // buttons would stay clickable after a rebuild.
            this.m_169411_(button);
        }
        this.categoryButtons.clear();

        int left = this.f_97735_;
        int top = this.f_97736_;
        List<ShopCategoryDefinition> categories = this.f_97732_.getCategories();
        // Only the first 5 categories get a button. Button i starts 14 + i * 52 from the left
        // edge, which is the 46 width plus a 6 gap, so all five fit inside the 286 wide panel.
        for (int i = 0; i < categories.size() && i < 5; i++) {
            // The loop variable is copied into a local so the click handler captures a fixed
            // index.
            int index = i;
            Button button = Button.m_253074_(Component.m_237113_(categories.get(i).displayName()), value -> {
                        this.selectedCategoryIndex = index;
                        // The page returns to 0 because the newly chosen category may have fewer
                        // pages than the current page number.
                        this.buyPage = 0;
                        this.rebuildBuyButtons();
                        this.updateVisibility();
                    })
                    .m_252987_(left + 14 + i * (CATEGORY_BUTTON_WIDTH + 6), top + 116, CATEGORY_BUTTON_WIDTH, 20)
                    .m_253136_();
            this.categoryButtons.add(this.m_142416_(button));
        }
    }

    private void rebuildBuyButtons() {
        for (Button button : this.buyButtons) {
            this.m_169411_(button);
        }
        this.buyButtons.clear();

        if (this.f_97732_.getCategories().isEmpty()) {
            return;
        }

        int left = this.f_97735_;
        int top = this.f_97736_;
        ShopCategoryDefinition category = this.f_97732_.getCategories().get(this.selectedCategoryIndex);
        int startIndex = this.buyPage * BUY_PAGE_SIZE;
        int endIndex = Math.min(startIndex + BUY_PAGE_SIZE, category.entries().size());
        for (int i = startIndex; i < endIndex; i++) {
            ShopEntryDefinition entry = category.entries().get(i);
            // Each button sends only the entry's item id, so the server decides what is bought;
            // its y is the card's top plus 12, and x 228..272 matches the card's right edge.
            Button button = Button.m_253074_(Component.m_237113_("Buy"), value -> ModNetwork.CHANNEL.sendToServer(new ShopBuyItemC2SPacket(entry.itemId())))
                    .m_252987_(left + 228, top + 172 + (i - startIndex) * 44, 44, 20)
                    .m_253136_();
            this.buyButtons.add(this.m_142416_(button));
        }
    }

    private void updateVisibility() {
        boolean buyTab = this.f_97732_.getActiveTab() == ShopMenu.TAB_BUY;
        // The button for the tab already showing is turned off, and the other one is left on.
        this.buyTabButton.f_93623_ = !buyTab;
        this.sellTabButton.f_93623_ = buyTab;

        this.getPricesButton.f_93624_ = !buyTab;
        this.sellButton.f_93624_ = !buyTab;
        // Get Prices is disabled only while a quote is loading, so repeated requests
        // cannot be sent while one is pending.
        this.getPricesButton.f_93623_ = !buyTab && this.f_97732_.getSellQuoteState() != ShopMenu.SELL_QUOTE_LOADING;
        // Sell Items is enabled only once a quote is ready. Selling therefore always
        // follows a shown preview.
        this.sellButton.f_93623_ = !buyTab && this.f_97732_.getSellQuoteState() == ShopMenu.SELL_QUOTE_READY;

        this.previousPageButton.f_93624_ = buyTab;
        this.nextPageButton.f_93624_ = buyTab;

        for (Button button : this.categoryButtons) {
            button.f_93624_ = buyTab;
            button.f_93623_ = buyTab;
        }
        for (Button button : this.buyButtons) {
            button.f_93624_ = buyTab;
            button.f_93623_ = buyTab;
        }

        // Off the buy tab, or with no categories, both page buttons are switched off and the page
        // bounds are not computed.
        if (!buyTab || this.f_97732_.getCategories().isEmpty()) {
            this.previousPageButton.f_93623_ = false;
            this.nextPageButton.f_93623_ = false;
            return;
        }

        ShopCategoryDefinition category = this.f_97732_.getCategories().get(this.selectedCategoryIndex);
        int maxPage = Math.max(0, this.getPageCount(category) - 1);
        // For example, on page 0 of 3 only ">" is active, and on page 2 only "<" is active; a
        // category with a single page disables both.
        this.previousPageButton.f_93623_ = this.buyPage > 0;
        this.nextPageButton.f_93623_ = this.buyPage < maxPage;
    }

    private void drawBuyCard(GuiGraphics guiGraphics, int x, int y, ShopEntryDefinition entry) {
        guiGraphics.m_280509_(x, y, x + 258, y + 36, 0xFF181818);
        guiGraphics.m_280509_(x + 1, y + 1, x + 257, y + 35, 0xFF242424);
        Item item = ForgeRegistries.ITEMS.getValue(entry.itemId());
        // An id that is missing from the item registry gives no icon, but the name and price are
        // still drawn.
        if (item != null) {
            guiGraphics.m_280480_(new ItemStack(item), x + 6, y + 10);
        }
        guiGraphics.m_280056_(this.f_96547_, this.f_96547_.m_92834_(entry.itemName(), 150), x + 28, y + 8, 0xFFFFFF, false);
        // The price comes from the menu for this entry, not from a field of the entry itself, and
        // is shown with the "dn" suffix.
        guiGraphics.m_280056_(this.f_96547_, NumberFormatting.formatWholeNumber(this.f_97732_.getBuyPrice(entry)) + " dn", x + 28, y + 22, 0xF8E16A, false);
    }

    private void drawSlotGrid(GuiGraphics guiGraphics, int startX, int startY, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int x = startX + column * 18;
                int y = startY + row * 18;
                // Three nested fills make each cell: a dark 18-pixel border, a light 16-pixel face
                // and a dark 14-pixel inset, with cells placed 18 apart so the borders touch.
                guiGraphics.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF111111);
                guiGraphics.m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
                guiGraphics.m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF3A3A3A);
            }
        }
    }

    private int getPageCount(ShopCategoryDefinition category) {
        // The result is the ceiling of entries / 3, with a floor of 1: 7 entries give 3 pages, 6
        // give 2, and 0 still give 1, so the "1 / 1" label and maxPage 0 stay valid.
        return Math.max(1, (int) Math.ceil(category.entries().size() / (double) BUY_PAGE_SIZE));
    }

    private Component getSellPreviewText() {
        // Every state other than loading, ready or error, including the initial one, falls through
        // to the prompt to click Get Prices.
        return switch (this.f_97732_.getSellQuoteState()) {
            case ShopMenu.SELL_QUOTE_LOADING -> Component.m_237113_("Loading...");
            case ShopMenu.SELL_QUOTE_READY -> Component.m_237113_(NumberFormatting.formatWholeNumber(this.f_97732_.getSellPreview()) + " denarii");
            case ShopMenu.SELL_QUOTE_ERROR -> Component.m_237113_("Price lookup failed");
            default -> Component.m_237113_("Click Get Prices");
        };
    }

    private int getSellPreviewColor() {
        // The colours follow the same states as getSellPreviewText: amber for loading, green for a
        // ready quote, red for an error and grey otherwise.
        return switch (this.f_97732_.getSellQuoteState()) {
            case ShopMenu.SELL_QUOTE_LOADING -> 0xF0C75E;
            case ShopMenu.SELL_QUOTE_READY -> 0x78E08F;
            case ShopMenu.SELL_QUOTE_ERROR -> 0xFF8A80;
            default -> 0xC8CDD2;
        };
    }
}
