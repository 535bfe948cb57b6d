/*
 * Runs each player-facing feature end to end on the host. Typed lines join players, place and use
 * blocks, press screen buttons and run commands, and each test then checks both the printed output
 * and the stored bank data. Together the tests cover startup registration and creative tabs, block
 * facing, the ATM, buying and selling in the shop, homes, TPA requests, operator-only flags, and
 * data kept across a leave and a server restart.
 */
package com.galnetor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.block.AtmBlock;
import com.galnetor.block.ShopBlock;
import com.galnetor.shop.data.ShopCatalogManager;
import com.galnetor.shop.data.ShopCategoryDefinition;
import com.galnetor.util.DenariiHelper;
import com.galnetor.world.EconomySavedData;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class JobsTest extends HostTestBase {
    @Test
    void startRegistersContentLoadsCatalogAndReportsTotal() throws InterruptedException {
        assertTrue(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("galnetor:shop_block")) instanceof ShopBlock);
        assertTrue(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("galnetor:atm_block")) instanceof AtmBlock);
        assertTrue(ForgeRegistries.MENU_TYPES.getValue(ResourceLocation.parse("galnetor:atm_menu")) != null);
        assertTrue(ForgeRegistries.MENU_TYPES.getValue(ResourceLocation.parse("galnetor:shop_menu")) != null);
        BuildCreativeModeTabContentsEvent functional = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256791_);
        BuildCreativeModeTabContentsEvent ingredients = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256968_);
        FMLJavaModLoadingContext.get().getModEventBus().post(functional);
        FMLJavaModLoadingContext.get().getModEventBus().post(ingredients);
        assertEquals("[galnetor:shop_block, galnetor:atm_block]", functional.getEntries().toString());
        assertEquals("[galnetor:sheckles]", ingredients.getEntries().toString());
        assertEquals(List.of("Combat", "Food", "Materials"),
                ShopCatalogManager.getCategories().stream().map(ShopCategoryDefinition::displayName).toList());
        backendTotal(0);
    }

    @Test
    void placedMachineFacesThePlacer() {
        String out = run("join alice", "alice place galnetor:shop_block 0 64 2 north");
        // Placed while facing north, the block ends up facing south, toward the player.
        assertTrue(out.contains("[alice] placed galnetor:shop_block[facing=south] at"), out);
    }

    @Test
    void atmDepositsAndWithdraws() {
        // Traced: with 200 coins, depositing 150 leaves a bank of 150, a total of 150 and 50
        // coins; withdrawing 80 then leaves a bank of 70, a total of 70 and 130 coins.
        run("join alice", "give alice galnetor:sheckles 200", "alice place galnetor:atm_block 1 64 0 north", "alice use 1 64 0");
        String out = run("alice type 150", "alice press Deposit", "alice screen");
        assertTrue(out.contains("\"150\" #55FF55"), out);
        assertEquals(150, PlayerBankData.getBank(player("alice")));
        assertEquals(150, EconomySavedData.get(host.server.m_129783_()).getEconomyTotal());
        assertEquals(50, DenariiHelper.count(player("alice")));
        out = run("alice type 80", "alice press Withdraw", "alice screen");
        assertTrue(out.contains("\"70\" #55FF55"), out);
        assertEquals(70, PlayerBankData.getBank(player("alice")));
        assertEquals(70, EconomySavedData.get(host.server.m_129783_()).getEconomyTotal());
        assertEquals(130, DenariiHelper.count(player("alice")));
        // Adding 70,000 directly makes 70,070, so withdrawing 70 shows 70,000, with the thousands
        // grouped by commas.
        PlayerBankData.addBank(player("alice"), 70000);
        out = run("alice type 70", "alice press Withdraw", "alice screen");
        assertTrue(out.contains("\"70,000\" #55FF55"), out);
    }

    @Test
    void shopBuysAnItem() {
        run("join alice", "alice place galnetor:shop_block 0 64 2 north");
        // 20,000 in the bank less the 15,000 iron ingot price leaves 5,000, and the item lands in
        // inventory slot 0.
        PlayerBankData.addBank(player("alice"), 20000);
        String out = run("alice use 0 64 2", "alice press Materials", "alice screen");
        assertTrue(out.contains("\"Iron Ingot\""), out);
        assertTrue(out.contains("\"15,000 dn\""), out);
        out = run("alice press Buy 3", "alice screen", "alice inv");
        assertEquals(5000, PlayerBankData.getBank(player("alice")));
        assertTrue(out.contains("\"Bank: 5,000\""), out);
        assertTrue(out.contains("[alice] inventory 0: 1 x minecraft:iron_ingot"), out);
    }

    @Test
    void shopSellsItems() {
        // Two shift-clicks move both 64-stacks of nether stars into the sell slots before any
        // price is asked for.
        run("join alice", "give alice minecraft:nether_star 128", "alice place galnetor:shop_block 0 64 2 north",
                "alice use 0 64 2", "alice press Sell", "alice click 36 shift", "alice click 37 shift");
        // The quote arrives after the press: the screen first shows Loading..., then screenUntil
        // ticks until 64,000 appears for the 128 stars.
        String out = run("alice press Get Prices", "alice screen");
        assertTrue(out.contains("\"Loading...\""), out);
        assertTrue(screenUntil("\"64,000 denarii\"").contains("\"64,000 denarii\""));
        assertTrue(screenUntil("\"Bank: 64,000\"", "alice press Sell Items").contains("\"Bank: 64,000\""));
        assertEquals(64000, PlayerBankData.getBank(player("alice")));
        assertTrue(player("alice").f_36096_.f_38839_.get(0).m_7993_().m_41619_());
        assertFalse(run("alice inv").contains("nether_star"));
    }

    @Test
    void setHomeAndHome() {
        // The home is in the overworld and the player is then moved to the nether, so /home must
        // change dimension as well as position.
        run("join alice", "alice at 10 65 20", "alice /sethome", "alice at 100 70 100 minecraft:the_nether");
        String out = run("alice /home", "alice where");
        assertTrue(out.contains("[alice] Teleported home."), out);
        assertTrue(out.contains("[alice] at 10.0 65.0 20.0 in minecraft:overworld"), out);
    }

    @Test
    void tpaAcceptedAndDenied() {
        // Bob is in the nether, so the accepted request takes alice there, while the denied one
        // leaves carol at her join point of 0 64 0.
        run("join alice", "join bob", "join carol", "bob at 30 70 -40 minecraft:the_nether");
        String out = run("alice /tpa bob");
        assertTrue(out.contains("[bob] alice wants to TP to you. [ACCEPT]{/tpaccept} [DECLINE]{/tpdeny}"), out);
        out = run("bob /tpaccept", "alice where");
        assertTrue(out.contains("[alice] at 30.0 70.0 -40.0 in minecraft:the_nether"), out);
        out = run("carol /tpa bob", "bob /tpdeny", "carol where");
        assertTrue(out.contains("[carol] bob declined your TPA request."), out);
        assertTrue(out.contains("[carol] at 0.0 64.0 0.0 in minecraft:overworld"), out);
    }

    @Test
    void operatorCommandsSetFlags() {
        run("join alice", "join bob");
        // Without operator status both commands fail to parse and the flags stay false; once alice
        // is an operator, both flags are set on bob.
        String out = run("alice /economist bob true", "alice /shorttpacooldown bob true");
        assertTrue(out.contains("[alice] Unknown or incomplete command, see below for error"), out);
        assertFalse(PlayerBankData.isEconomist(player("bob")));
        assertFalse(PlayerBankData.hasReducedTpaCooldown(player("bob")));
        out = run("op alice", "alice /economist bob true", "alice /shorttpacooldown bob true");
        assertTrue(out.contains("[alice] bob economist: true"), out);
        assertTrue(PlayerBankData.isEconomist(player("bob")));
        assertTrue(PlayerBankData.hasReducedTpaCooldown(player("bob")));
    }

    @Test
    void bankDataKeptAcrossLeaveAndRestart() throws Exception {
        // The balance and the economist flag are set while alice is online and must survive a
        // leave and a restart; the backend must also be sent 4,321 as the total after the restart.
        run("join alice", "op alice", "alice /economist alice true");
        PlayerBankData.addBank(player("alice"), 4321);
        run("leave alice", "wait 300");
        restart();
        backendTotal(4321);
        run("join alice");
        assertEquals(4321, PlayerBankData.getBank(player("alice")));
        assertTrue(PlayerBankData.isEconomist(player("alice")));
    }
}
