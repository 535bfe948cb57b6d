/*
 * Covers the edge rules of the same features: ATM amounts that are too large, zero or not digits;
 * coins that do not fit the inventory; TPA self-requests; cooldowns with and without the reduced
 * flag; replaced, expired and orphaned requests; the /home cooldown; and an economy total that
 * counts each player once and stops at zero. Cooldowns are tested by rewinding the stored last-use
 * times instead of waiting.
 */
package com.galnetor;

import static org.junit.jupiter.api.Assertions.*;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.world.EconomySavedData;
import org.junit.jupiter.api.Test;

class RulesTest extends HostTestBase {
    /**
     * One minute in milliseconds, the unit of the stored times.
     */
    static final long MIN = 60_000L;

    void ago(String name, long millis) {
        // Moves the player's last TPA request that many milliseconds into the past.
        PlayerBankData.setLastTpaRequestTime(player(name), System.currentTimeMillis() - millis);
    }

    int total() {
        return EconomySavedData.get(host.server.m_129783_()).getEconomyTotal();
    }

    @Test
    void atmRefusesAndFiltersAmounts() {
        run("join alice", "join bob", "give alice galnetor:sheckles 10");
        PlayerBankData.addBank(player("alice"), 5);
        run("alice place galnetor:atm_block 0 64 0 north", "alice use 0 64 0");
        // Alice holds 10 coins and has 5 in the bank, so a deposit of 11 and a withdrawal of 6 are
        // both refused.
        assertTrue(run("alice type 11", "alice press Deposit")
                .contains("[alice] Not enough denarii to deposit that amount."));
        assertTrue(run("alice type 6", "alice press Withdraw")
                .contains("[alice] Not enough bank balance to withdraw that amount."));
        // Zero, a letter, and an empty box all do nothing and print nothing.
        assertEquals("", run("alice type 0", "alice press Deposit", "alice press Withdraw"));
        assertTrue(run("alice type a", "alice screen").contains("edit box \"\""));
        assertEquals("", run("alice press Deposit", "alice press Withdraw"));
        assertEquals(5, PlayerBankData.getBank(player("alice")));
        String screen = run("alice inv", "alice screen");
        assertTrue(screen.contains("[alice] inventory 0: 10 x galnetor:sheckles"), screen);
        assertFalse(screen.contains("inventory 1:"), screen);
        assertTrue(screen.contains("\"5\" #55FF55"), screen);
        // Non-digits are dropped and the box keeps nine digits, so 12a34567890 becomes 123456789.
        assertTrue(run("alice type 12a34567890", "alice screen").contains("edit box \"123456789\""));

        PlayerBankData.addBank(player("bob"), 150);
        run("bob use 0 64 0", "bob type 150", "bob press Withdraw");
        String inv = run("bob inv", "bob screen");
        // Withdrawing 150 into an empty inventory fills stacks of 64, 64 and 22.
        assertTrue(inv.contains("[bob] inventory 0: 64 x galnetor:sheckles\n[bob] inventory 1: 64 x galnetor:sheckles\n"
                + "[bob] inventory 2: 22 x galnetor:sheckles\n"), inv);
        assertFalse(inv.contains("inventory 3:"), inv);
        assertTrue(inv.contains("\"0\" #55FF55"), inv);
        assertEquals(0, PlayerBankData.getBank(player("bob")));

        // Carol's 2,240 dirt fills 35 slots and her 60 coins take the last one. Withdrawing 150
        // tops that stack up to 64, and the other 146 are dropped as 60, 64 and 22.
        run("join carol", "give carol minecraft:dirt 2240", "give carol galnetor:sheckles 60");
        PlayerBankData.addBank(player("carol"), 150);
        String drops = run("carol use 0 64 0", "carol type 150", "carol press Withdraw", "carol inv");
        assertTrue(drops.contains("[carol] dropped 60 x galnetor:sheckles\n[carol] dropped 64 x galnetor:sheckles\n"
                + "[carol] dropped 22 x galnetor:sheckles\n"), drops);
        assertTrue(drops.contains("[carol] inventory 35: 64 x galnetor:sheckles"), drops);
    }

    @Test
    void tpaSelfRequestAndCooldowns() {
        run("join alice", "join bob", "op alice");
        // A self-request is refused without starting a cooldown, since the next request still goes
        // through; a denied request does not clear the cooldown.
        assertTrue(run("alice /tpa alice").contains("[alice] You cannot send a TPA request to yourself."));
        assertTrue(run("alice /tpa bob").contains("[alice] TPA request sent to bob."));
        run("bob /tpdeny");
        assertTrue(run("alice /tpa bob").contains("[alice] Sorry, your cooldown is still active."));
        // Traced: 16 minutes is too soon normally but enough with the reduced flag, 14 minutes is
        // too soon even when reduced, and 61 minutes is enough without the flag.
        ago("alice", 16 * MIN);
        assertTrue(run("alice /tpa bob").contains("[alice] Sorry, your cooldown is still active."));
        run("alice /shorttpacooldown alice true");
        assertTrue(run("alice /tpa bob").contains("[alice] TPA request sent to bob."));
        ago("alice", 14 * MIN);
        assertTrue(run("alice /tpa bob").contains("[alice] Sorry, your cooldown is still active."));
        ago("alice", 61 * MIN);
        run("alice /shorttpacooldown alice false");
        assertTrue(run("alice /tpa bob").contains("[alice] TPA request sent to bob."));
    }

    @Test
    void newTpaRequestReplacesOld() {
        run("join alice", "join bob", "join carol", "alice at 1 64 1", "bob at 2 64 2", "carol at 3 64 3");
        run("alice /tpa bob");
        ago("alice", 61 * MIN);
        // Alice's request to carol replaces the one to bob, so bob has nothing to accept, and
        // alice hears nothing when carol accepts bob.
        run("alice /tpa carol");
        assertTrue(run("bob /tpaccept").contains("[bob] You have no active TPA requests."));
        run("bob /tpa carol");
        String out = run("carol /tpaccept");
        assertTrue(out.contains("[carol] Accepted TPA request from bob."), out);
        assertTrue(out.contains("[bob] Teleport request accepted."), out);
        assertFalse(out.contains("[alice]"), out);
        assertTrue(run("bob where").contains("at 3.0 64.0 3.0"));
        assertTrue(run("alice where").contains("at 1.0 64.0 1.0"));
        assertTrue(run("carol /tpaccept").contains("[carol] You have no active TPA requests."));
    }

    @Test
    void tpaRequestExpiresAfterSixtySeconds() {
        run("join alice", "join bob", "alice /tpa bob");
        // After 61 seconds both sides are told and the request is gone.
        String out = run("wait 61000");
        assertTrue(out.contains("[alice] Your TPA request to bob expired."), out);
        assertTrue(out.contains("[bob] Your pending TPA request from alice expired."), out);
        assertTrue(run("bob /tpaccept").contains("[bob] You have no active TPA requests."));
    }

    @Test
    void requesterLeavingDropsTheRequest() {
        // Bob is told nothing, and the request is not restored when alice rejoins, yet her
        // cooldown, kept in her data, still applies.
        run("join alice", "join bob", "bob at 9 64 9", "alice /tpa bob", "leave alice");
        String out = run("bob /tpaccept");
        assertTrue(out.contains("[bob] You have no active TPA requests."), out);
        assertFalse(out.contains("no longer online"), out);
        run("join alice");
        assertTrue(run("bob /tpaccept").contains("[bob] You have no active TPA requests."));
        assertTrue(run("alice /tpa bob").contains("[alice] Sorry, your cooldown is still active."));
    }

    @Test
    void homeNeedsAHomeAndRespectsCooldown() {
        run("join alice");
        assertTrue(run("alice /home").contains("[alice] You do not have a home set."));
        run("alice at 3 70 3 the_nether", "alice /sethome", "alice at 0 64 0 overworld");
        assertTrue(run("alice /home").contains("[alice] Teleported home."));
        run("alice at 0 64 0 overworld");
        // Right after a successful /home the cooldown blocks it. At 16 minutes it still blocks and
        // leaves the player where they are, but the reduced TPA flag lets it through.
        assertTrue(run("alice /home").contains("[alice] Sorry, your cooldown is still active."));
        PlayerBankData.setLastHomeUseTime(player("alice"), System.currentTimeMillis() - 16 * MIN);
        assertTrue(run("alice /home").contains("[alice] Sorry, your cooldown is still active."));
        assertTrue(run("alice where").contains("at 0.0 64.0 0.0 in minecraft:overworld"));
        PlayerBankData.setReducedTpaCooldown(player("alice"), true);
        assertTrue(run("alice /home").contains("[alice] Teleported home."));
        assertTrue(run("alice where").contains("at 3.0 70.0 3.0 in minecraft:the_nether"));
    }

    @Test
    void economyTotalCountsEveryoneOnceAndNeverGoesNegative() throws Exception {
        run("join alice", "join bob");
        PlayerBankData.addBank(player("alice"), 300);
        PlayerBankData.addBank(player("bob"), 200);
        run("leave bob", "wait 300");
        restart();
        // After the restart both players are offline, and their saved balances sum to 500.
        assertEquals(500, total());
        backendTotal(500);
        run("join alice");
        // Recalculating with alice online again still gives 500, so she is not counted twice.
        EconomySavedData.recalculate(host.server);
        assertEquals(500, total());
        run("wait 300");
        // A change larger than the total clamps it to 0, and 0 is what the backend is sent.
        EconomySavedData.adjustTotalMoney(host.server, -1_000_000);
        assertEquals(0, total());
        backendTotal(0);
    }
}
