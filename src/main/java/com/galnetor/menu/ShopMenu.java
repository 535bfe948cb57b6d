/*
 * Runs a shop screen with two tabs. The buy tab charges prices from ShopServices.BUY_PRICING for
 * entries in a category catalog. The sell tab has nine deposit slots, and their total comes
 * asynchronously from SellPriceBackendClient. Tab, balance, sell preview and quote state reach the
 * client in data slots, with balance and preview each split across two slots. Every request, reset
 * or invalidation bumps sellQuoteRevision, and an async result whose captured revision no longer
 * matches is dropped. Selling needs a READY quote, re-prices the same stacks, and pays only if the
 * container is unchanged when that price arrives.
 */
package com.galnetor.menu;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.menu.slot.ShopSellSlot;
import com.galnetor.menu.slot.ToggleableSlot;
import com.galnetor.registry.ModMenus;
import com.galnetor.shop.ShopServices;
import com.galnetor.shop.backend.SellPriceBackendClient;
import com.galnetor.shop.data.ShopCategoryDefinition;
import com.galnetor.shop.data.ShopEntryDefinition;
import com.galnetor.world.EconomySavedData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ShopMenu extends AbstractContainerMenu {
    public static final int TAB_BUY = 0;
    public static final int TAB_SELL = 1;
    /**
     * IDLE means there is no quote, LOADING means a request is in flight, READY means the preview
     * can be used, and ERROR means the backend call failed. sellAll acts only in READY.
     */
    public static final int SELL_QUOTE_IDLE = 0;
    public static final int SELL_QUOTE_LOADING = 1;
    public static final int SELL_QUOTE_READY = 2;
    public static final int SELL_QUOTE_ERROR = 3;
    private static final int SELL_SLOT_COUNT = 9;
    private static final double ECONOMIST_MULTIPLIER = 1.5D;

    private final Player player;
    private final SimpleContainer sellContainer = new SimpleContainer(SELL_SLOT_COUNT);
    private final List<ShopCategoryDefinition> categories;
    private final List<ToggleableSlot> sellSlots = new ArrayList<>();
    private final List<ToggleableSlot> playerSlots = new ArrayList<>();
    private final DataSlot activeTab = DataSlot.m_39401_();
    private final DataSlot bankBalance = DataSlot.m_39401_();
    private final DataSlot sellPreview = DataSlot.m_39401_();
    private final DataSlot sellQuoteState = DataSlot.m_39401_();
    // The upper 16 bits of the balance and the preview, see IntDataSlots.
    private final DataSlot bankBalanceHigh = DataSlot.m_39401_();
    private final DataSlot sellPreviewHigh = DataSlot.m_39401_();
    /**
     * A plain field rather than a data slot, so it lives only on the side that runs the async
     * requests. Each bump makes every in-flight result stale.
     */
    private int sellQuoteRevision;

    /**
     * Reads the catalog written by writeCatalog, so the two must encode the same fields in the
     * same order, then delegates.
     */
    public ShopMenu(int containerId, Inventory playerInv, FriendlyByteBuf extraData) {
        this(containerId, playerInv, readCatalog(extraData));
    }

    public ShopMenu(int containerId, Inventory playerInv, List<ShopCategoryDefinition> categories) {
        super(ModMenus.SHOP_MENU.get(), containerId);
        this.player = playerInv.f_35978_;
        // getCategories hands out this immutable copy, so callers cannot alter the catalog;
        // List.copyOf also rejects null elements.
        this.categories = List.copyOf(categories);

        this.activeTab.m_6422_(TAB_BUY);
        IntDataSlots.set(this.bankBalance, this.bankBalanceHigh, PlayerBankData.getBank(this.player));
        this.setSellPreview(0);
        this.sellQuoteState.m_6422_(SELL_QUOTE_IDLE);
        this.m_38895_(this.activeTab);
        this.m_38895_(this.bankBalance);
        this.m_38895_(this.sellPreview);
        this.m_38895_(this.sellQuoteState);
        this.m_38895_(this.bankBalanceHigh);
        this.m_38895_(this.sellPreviewHigh);

        // Sell slots are added first, so they take menu indices 0 to 8, which m_7648_ relies on
        // through SELL_SLOT_COUNT. With col + row * 3, row 1 col 2 is index 5 at (152, 162).
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int slotIndex = col + row * 3;
                ShopSellSlot slot = new ShopSellSlot(this.sellContainer, slotIndex, 116 + col * 18, 144 + row * 18);
                this.sellSlots.add(slot);
                this.m_38897_(slot);
            }
        }

        // Main inventory container indices 9 to 35, computed as col + row * 9 + 9, become menu
        // indices 9 to 35 and sit below the sell grid.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                ToggleableSlot slot = new ToggleableSlot(playerInv, col + row * 9 + 9, 62 + col * 18, 204 + row * 18);
                this.playerSlots.add(slot);
                this.m_38897_(slot);
            }
        }

        // Hotbar container indices 0 to 8 become menu indices 36 to 44 on the row at y 262.
        for (int col = 0; col < 9; col++) {
            ToggleableSlot slot = new ToggleableSlot(playerInv, col, 62 + col * 18, 262);
            this.playerSlots.add(slot);
            this.m_38897_(slot);
        }

        // Applies the initial buy tab, which hides every sell and player slot.
        this.updateSlotVisibility();
    }

    public static void writeCatalog(FriendlyByteBuf buf, List<ShopCategoryDefinition> categories) {
        // Each category is written with ShopCategoryDefinition.write, and readCatalog reads it
        // back with ShopCategoryDefinition.read.
        buf.m_236828_(categories, (friendlyBuf, category) -> category.write(friendlyBuf));
    }

    private static List<ShopCategoryDefinition> readCatalog(FriendlyByteBuf buf) {
        return buf.m_236838_(ArrayList::new, ShopCategoryDefinition::read);
    }

    public List<ShopCategoryDefinition> getCategories() {
        return this.categories;
    }

    public int getActiveTab() {
        return this.activeTab.m_6501_();
    }

    public void setActiveTab(int tab) {
        // Any value other than TAB_SELL falls back to TAB_BUY, so setActiveTab(5) selects the buy
        // tab. Visibility is updated before the broadcast.
        this.activeTab.m_6422_(tab == TAB_SELL ? TAB_SELL : TAB_BUY);
        this.updateSlotVisibility();
        this.m_38946_();
    }

    public int getBankBalance() {
        return IntDataSlots.get(this.bankBalance, this.bankBalanceHigh);
    }

    public int getSellPreview() {
        return IntDataSlots.get(this.sellPreview, this.sellPreviewHigh);
    }

    public int getSellQuoteState() {
        return this.sellQuoteState.m_6501_();
    }

    public int getBuyPrice(ShopEntryDefinition entry) {
        return ShopServices.BUY_PRICING.getPrice(this.player, entry);
    }

    /**
     * Returns silently when the id is not in the catalog, when the bank holds less than the price,
     * or when the registry has no item for the id. The bank is debited only after all three checks
     * pass.
     */
    public void buyItem(ResourceLocation itemId) {
        ShopEntryDefinition entry = this.findEntry(itemId);
        if (entry == null) {
            return;
        }

        // Uses the same BUY_PRICING call as getBuyPrice, so the shown price and the charged price
        // agree while the inputs are unchanged.
        int price = ShopServices.BUY_PRICING.getPrice(this.player, entry);
        if (PlayerBankData.getBank(this.player) < price) {
            return;
        }

        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) {
            return;
        }

        PlayerBankData.addBank(this.player, -price);
        // The economy total moves by the same amount as the bank, but only when m_20194_() is
        // non-null.
        if (this.player.m_20194_() != null) {
            EconomySavedData.adjustTotalMoney(this.player.m_20194_(), -price);
        }
        ItemStack stack = new ItemStack(item);
        boolean added = this.player.m_150109_().m_36054_(stack);
        // Whatever part of the stack the inventory did not take is passed to m_36176_.
        if (!added && !stack.m_41619_()) {
            this.player.m_36176_(stack, false);
        }
        // Unlike AtmMenu, syncBankBalance here does not broadcast, hence the explicit m_38946_
        // call after it.
        this.syncBankBalance();
        this.m_38946_();
    }

    public void requestSellQuote() {
        // Only a ServerPlayer proceeds, so a client-side copy of the menu never calls the backend.
        if (!(this.player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // The async task gets copies, so the backend never reads live slot stacks while the player
        // keeps editing.
        List<ItemStack> sellStacks = this.getSellStacksSnapshot();
        if (sellStacks.isEmpty()) {
            this.resetSellQuote();
            this.m_38946_();
            return;
        }

        int revision = ++this.sellQuoteRevision;
        this.sellQuoteState.m_6422_(SELL_QUOTE_LOADING);
        this.setSellPreview(0);
        this.m_38946_();

        // resolveSellPrice runs on supplyAsync's default executor. The completion is passed to
        // serverPlayer.f_8924_'s execute, so state changes happen there rather than on the pool
        // thread.
        CompletableFuture.supplyAsync(() -> resolveSellPrice(sellStacks))
                .whenComplete((result, throwable) -> serverPlayer.f_8924_.execute(() -> {
                    if (revision != this.sellQuoteRevision) {
                        return;
                    }

                    // Any failure, including the RuntimeException from resolveSellPrice, sets
                    // ERROR with a zero preview. On success the preview is the total after
                    // applyEconomistMultiplier.
                    if (throwable != null) {
                        this.sellQuoteState.m_6422_(SELL_QUOTE_ERROR);
                        this.setSellPreview(0);
                    } else {
                        this.sellQuoteState.m_6422_(SELL_QUOTE_READY);
                        this.setSellPreview(this.applyEconomistMultiplier(result));
                    }
                    this.m_38946_();
                }));
    }

    /**
     * Needs a READY quote, but the payout is a fresh price fetched here, not the preview shown on
     * screen.
     */
    public void sellAll() {
        if (!(this.player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // A quote still LOADING, or one in IDLE or ERROR, cannot be sold.
        if (this.sellQuoteState.m_6501_() != SELL_QUOTE_READY) {
            return;
        }

        List<ItemStack> sellStacks = this.getSellStacksSnapshot();
        if (sellStacks.isEmpty()) {
            this.resetSellQuote();
            this.m_38946_();
            return;
        }

        int revision = ++this.sellQuoteRevision;
        this.sellQuoteState.m_6422_(SELL_QUOTE_LOADING);
        this.setSellPreview(0);
        this.m_38946_();

        CompletableFuture.supplyAsync(() -> resolveSellPrice(sellStacks))
                .whenComplete((result, throwable) -> serverPlayer.f_8924_.execute(() -> {
                    if (revision != this.sellQuoteRevision) {
                        return;
                    }

                    if (throwable != null) {
                        this.sellQuoteState.m_6422_(SELL_QUOTE_ERROR);
                        this.setSellPreview(0);
                        this.m_38946_();
                        return;
                    }

                    // If the stacks changed between request and answer, the price no longer fits
                    // them. The quote returns to IDLE and nothing is cleared or paid.
                    if (!this.sellContainerMatches(sellStacks)) {
                        this.invalidateSellQuote();
                        this.m_38946_();
                        return;
                    }

                    int adjustedResult = this.applyEconomistMultiplier(result);
                    // The container is emptied even when the adjusted total is 0, and in that case
                    // no money is added.
                    this.clearSellContainer();
                    if (adjustedResult > 0) {
                        PlayerBankData.addBank(this.player, adjustedResult);
                        // The economy total rises by the same amount credited to the bank.
                        EconomySavedData.adjustTotalMoney(serverPlayer.f_8924_, adjustedResult);
                    }
                    this.syncBankBalance();
                    this.resetSellQuote();
                    this.m_38946_();
                }));
    }

    /**
     * Only rewrites the two slots. Callers follow with m_38946_ themselves, as buyItem, sellAll
     * and the click handlers do.
     */
    public void syncBankBalance() {
        IntDataSlots.set(this.bankBalance, this.bankBalanceHigh, PlayerBankData.getBank(this.player));
    }

    /**
     * An empty container resets the quote. Otherwise any edit outside LOADING drops a READY or
     * ERROR quote back to IDLE, so a stale price cannot be sold. While LOADING nothing changes
     * here, and sellAll's sellContainerMatches check catches edits made in the meantime.
     */
    public void syncSellPreview() {
        if (this.sellContainer.m_7983_()) {
            this.resetSellQuote();
        } else if (this.sellQuoteState.m_6501_() != SELL_QUOTE_LOADING) {
            this.invalidateSellQuote();
        }
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // A click can change the sell contents, so the balance and the quote state are resynced
        // and broadcast after every one.
        super.m_150399_(slotId, dragType, clickType, player);
        this.syncBankBalance();
        this.syncSellPreview();
        this.m_38946_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack slotStack = slot.m_7993_();
        ItemStack result = slotStack.m_41777_();

        // A sell slot, index below 9, moves its stack into indices 9 to the end, and any player
        // slot moves into 0 to 8. If nothing moved, the empty stack is returned.
        if (index < SELL_SLOT_COUNT) {
            if (!this.m_38903_(slotStack, SELL_SLOT_COUNT, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(slotStack, 0, SELL_SLOT_COUNT, false)) {
            return ItemStack.f_41583_;
        }

        if (slotStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        this.syncBankBalance();
        this.syncSellPreview();
        this.m_38946_();
        // The copy taken before the move is returned, describing the stack as it was.
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The sell container belongs to this menu alone, so on removal its stacks are passed to
        // m_150411_. This is skipped when the level's f_46443_ flag is set.
        if (!player.m_9236_().f_46443_) {
            this.m_150411_(player, this.sellContainer);
        }
    }

    private void updateSlotVisibility() {
        // Sell slots and player-inventory slots share one state: all visible on the sell tab and
        // all hidden on the buy tab.
        boolean showSell = this.activeTab.m_6501_() == TAB_SELL;
        for (ToggleableSlot slot : this.sellSlots) {
            slot.setVisible(showSell);
        }
        for (ToggleableSlot slot : this.playerSlots) {
            slot.setVisible(showSell);
        }
    }

    private ShopEntryDefinition findEntry(ResourceLocation itemId) {
        // A linear scan in catalog order, where the first entry with a matching id wins and null
        // means none.
        for (ShopCategoryDefinition category : this.categories) {
            for (ShopEntryDefinition entry : category.entries()) {
                if (entry.itemId().equals(itemId)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Copies only non-empty stacks in slot order, so empty slots leave no gaps; a single stack in
     * slot 4 gives a one-element list.
     */
    private List<ItemStack> getSellStacksSnapshot() {
        List<ItemStack> copies = new ArrayList<>();
        for (int i = 0; i < this.sellContainer.m_6643_(); i++) {
            ItemStack stack = this.sellContainer.m_8020_(i);
            if (!stack.m_41619_()) {
                copies.add(stack.m_41777_());
            }
        }
        return copies;
    }

    /**
     * Compares the compacted lists position by position with ItemStack.m_41728_. Moving a lone
     * stack from slot 0 to slot 4 still matches, while adding, removing or reordering stacks does
     * not.
     */
    private boolean sellContainerMatches(List<ItemStack> snapshot) {
        List<ItemStack> current = this.getSellStacksSnapshot();
        if (current.size() != snapshot.size()) {
            return false;
        }
        for (int i = 0; i < current.size(); i++) {
            if (!ItemStack.m_41728_(current.get(i), snapshot.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void clearSellContainer() {
        for (int i = 0; i < this.sellContainer.m_6643_(); i++) {
            this.sellContainer.m_6836_(i, ItemStack.f_41583_);
        }
    }

    private void resetSellQuote() {
        // The bump also discards the result of any in-flight quote or sale.
        this.sellQuoteRevision++;
        this.sellQuoteState.m_6422_(SELL_QUOTE_IDLE);
        this.setSellPreview(0);
    }

    private void invalidateSellQuote() {
        // Has the same effect as resetSellQuote, and is used when the contents changed rather than
        // emptied.
        this.sellQuoteRevision++;
        this.sellQuoteState.m_6422_(SELL_QUOTE_IDLE);
        this.setSellPreview(0);
    }

    private void setSellPreview(int preview) {
        IntDataSlots.set(this.sellPreview, this.sellPreviewHigh, preview);
    }

    private static int resolveSellPrice(List<ItemStack> sellStacks) {
        // Runs on the async thread. Checked exceptions are wrapped in RuntimeException so the
        // future completes exceptionally, and an interrupt first restores the thread's interrupt
        // flag.
        try {
            return SellPriceBackendClient.resolveBatchTotal(sellStacks);
        } catch (IOException | InterruptedException exception) {
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new RuntimeException(exception);
        }
    }

    private int applyEconomistMultiplier(int basePrice) {
        // A zero or negative total becomes 0. For economists, 7 becomes 7 * 1.5 = 10.5, which
        // Math.round turns into 11 before the int cast; everyone else keeps the base.
        if (basePrice <= 0) {
            return 0;
        }

        if (!PlayerBankData.isEconomist(this.player)) {
            return basePrice;
        }

        return (int) Math.round(basePrice * ECONOMIST_MULTIPLIER);
    }
}
