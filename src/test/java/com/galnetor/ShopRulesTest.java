/*
 * Drives the shop through the example host's text actions and checks the printed screen text, bank
 * balance and inventory. It checks that buying charges only when an item is handed over and the
 * balance covers it, and that buy listings page three items at a time under five category buttons.
 * It also checks that any change to the offered items clears a sell quote, and that selling then
 * does nothing until prices are fetched again.
 */
package com.galnetor;

import static org.junit.jupiter.api.Assertions.*;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.menu.ShopMenu;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class ShopRulesTest extends HostTestBase {
    /**
     * Writes one category JSON into the world's test datapack, joining the entries with commas;
     * the callers then restart() before anyone joins.
     */
    void pack(String id, String name, String... entries) throws Exception {
        Path file = world.resolve("datapacks/test/data/t/shop/categories/" + id + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, cat(id, name, String.join(",", entries)));
    }

    void openShop() {
        run("alice place galnetor:shop_block 0 64 0 north", "alice use 0 64 0");
    }

    /**
     * Splits on part literally with limit -1 so that a match at the very end still counts: 'x[Buy]
     * at y[Buy] at' gives three pieces, so 2.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void buyChargesOnlyForRealItemsTheBalanceCovers() throws Exception {
        pack("a", "A Test", json("Ghost", "t:ghost", 1), json("Iron", "minecraft:iron_ingot", 1));
        restart();
        // 2304 dirt is 36 stacks of 64, which fills the main inventory, so a bought item can only
        // be dropped.
        run("join alice", "give alice minecraft:dirt 2304");
        PlayerBankData.addBank(player("alice"), 20000);
        openShop();
        // The second Buy button charges nothing and drops nothing; the balance stays at 20,000.
        String out = run("alice press Buy 2", "alice screen");
        assertTrue(out.contains("\"Ghost\""), out);
        assertTrue(out.contains("\"Bank: 20,000\""), out);
        assertEquals(20000, PlayerBankData.getBank(player("alice")));
        assertFalse(out.contains("dropped"), out);
        // The third charges 15,000 (20,000 down to 5,000) and drops one iron ingot; with only
        // 5,000 left, the same press does nothing.
        out = run("alice press Buy 3", "alice screen");
        assertTrue(out.contains("[alice] dropped 1 x minecraft:iron_ingot"), out);
        assertTrue(out.contains("\"Bank: 5,000\""), out);
        out = run("alice press Buy 3", "alice screen");
        assertFalse(out.contains("dropped"), out);
        assertTrue(out.contains("\"Bank: 5,000\""), out);
        assertEquals(5000, PlayerBankData.getBank(player("alice")));
    }

    @Test
    void buyPagesAndCategoryButtons() throws Exception {
        pack("ca", "Ca", json("Diamond", "minecraft:diamond", 1), json("Iron", "minecraft:iron_ingot", 1),
                json("Pearl", "minecraft:ender_pearl", 1), json("Star", "minecraft:nether_star", 1));
        for (String c : new String[] {"b", "c", "d", "e", "f"}) {
            pack("c" + c, "C" + c, json("Apple", "minecraft:golden_apple", 2));
        }
        restart();
        run("join alice");
        openShop();
        String s = run("alice screen");
        // Category buttons are 52 px apart ((222 - 14) / 4) and only five show, so Cf is left off.
        assertTrue(s.contains("[Ca] at 14,116") && s.contains("[Ce] at 222,116"), s);
        assertFalse(s.contains("[Cf]") || s.contains("[Combat]"), s);
        assertTrue(s.contains("[<] (inactive)") && s.contains("[>] at") && s.contains("\"1 / 2\""), s);
        // Four items at three a page: page 1 ends at Pearl, and page 2 holds Star alone.
        assertEquals(3, count(s, "[Buy] at"));
        assertTrue(s.contains("\"Pearl\"") && !s.contains("\"Star\""), s);
        s = run("alice press >", "alice screen");
        assertTrue(s.contains("[>] (inactive)") && s.contains("[<] at") && s.contains("\"2 / 2\""), s);
        assertEquals(1, count(s, "[Buy] at"));
        assertTrue(s.contains("\"Star\"") && !s.contains("\"Pearl\""), s);
        assertTrue(run("alice press >").contains("[alice] > is inactive"));
        s = run("alice press Cb", "alice screen");
        assertTrue(s.contains("[<] (inactive)") && s.contains("[>] (inactive)") && s.contains("\"1 / 1\""), s);
        assertTrue(s.contains("\"Apple\"") && s.contains("\"29,000 dn\""), s);
    }

    @Test
    void sellQuoteRoundsForEconomistsAndResetsOnChange() {
        run("join alice", "op alice", "alice /economist alice true",
                "give alice minecraft:ender_pearl 3", "give alice minecraft:iron_ingot 1");
        openShop();
        run("alice press Sell", "alice click 36 shift", "alice press Get Prices");
        assertTrue(screenUntil("denarii").contains("\"113 denarii\""));
        // Adding the iron resets the quote and disables Sell Items.
        String s = run("alice click 37 shift", "alice screen");
        assertTrue(s.contains("slot 1: 1 x minecraft:iron_ingot"), s);
        assertTrue(s.contains("\"Click Get Prices\"") && s.contains("[Sell Items] (inactive)"), s);
        ((ShopMenu) player("alice").f_36096_).sellAll();
        // Calling sellAll directly, past the inactive button, sells nothing: after 300 ms the
        // pearls are still in slot 0.
        assertTrue(run("wait 300", "alice screen").contains("slot 0: 3 x minecraft:ender_pearl"));
        run("alice press Get Prices");
        // Pearls plus iron quote 131, which is 18 more than the pearls alone.
        assertTrue(screenUntil("denarii").contains("\"131 denarii\""));
        s = run("alice close", "alice inv");
        assertTrue(s.contains("[alice] inventory 0: 3 x minecraft:ender_pearl"), s);
        assertTrue(s.contains("[alice] inventory 1: 1 x minecraft:iron_ingot"), s);
        assertFalse(s.contains("dropped"), s);
        assertEquals(0, PlayerBankData.getBank(player("alice")));
    }

    @Test
    void failedLookupSellsNothingAndBuyTabHidesSlots() {
        run("join alice", "give alice minecraft:dirt 5");
        openShop();
        // On the Buy tab the inventory slots are inactive.
        assertTrue(run("alice click 36").contains("[alice] slot 36 is not active"));
        run("alice press Sell", "alice click 36 shift", "alice press Get Prices");
        String s = screenUntil("Price lookup failed");
        assertTrue(s.contains("\"Price lookup failed\"") && s.contains("[Sell Items] (inactive)"), s);
        assertTrue(run("alice press Sell Items").contains("[alice] Sell Items is inactive"));
        ((ShopMenu) player("alice").f_36096_).sellAll();
        // A failed lookup also blocks a direct sellAll; the 5 dirt come back on close and the bank
        // stays at 0.
        s = run("wait 200", "alice screen");
        assertTrue(s.contains("slot 0: 5 x minecraft:dirt") && s.contains("\"Price lookup failed\""), s);
        s = run("alice close", "alice inv");
        assertTrue(s.contains("[alice] inventory 0: 5 x minecraft:dirt"), s);
        assertEquals(0, PlayerBankData.getBank(player("alice")));
    }
}
