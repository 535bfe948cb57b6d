/*
 * Holds pending teleport requests between players in memory and resolves them. Two static maps are
 * kept in step: REQUESTS_BY_TARGET holds at most one request per target, and TARGET_BY_REQUESTER
 * points each requester at the one target it is waiting on. sendRequest checks the sender,
 * replaces older requests, stamps the cooldown through PlayerBankData and sends a clickable
 * prompt. accept and deny look the request up, drop it and then act, while tick sweeps stale
 * requests and tells both sides. The maps are plain HashMaps with no locking, so every call must
 * come from the same thread.
 */
package com.galnetor.tpa;

import com.galnetor.bank.PlayerBankData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class TpaManager {
    /**
     * A request older than this is stale; one exactly 60,000 ms old still counts as active in both
     * getActiveRequest and expireRequests.
     */
    private static final long REQUEST_EXPIRY_MILLIS = 60_000L;
    private static final long DEFAULT_COOLDOWN_MILLIS = 60L * 60L * 1000L;
    /**
     * Used instead of the hourly cooldown when PlayerBankData reports the reduced-cooldown flag.
     */
    private static final long REDUCED_COOLDOWN_MILLIS = 15L * 60L * 1000L;

    private static final Map<UUID, Request> REQUESTS_BY_TARGET = new HashMap<>();
    /**
     * Reverse index of REQUESTS_BY_TARGET. Every removal from one map must also update the other,
     * or a stale entry here would later clear a newer request from another player.
     */
    private static final Map<UUID, UUID> TARGET_BY_REQUESTER = new HashMap<>();

    private TpaManager() {
    }

    public static void sendRequest(ServerPlayer requester, ServerPlayer target) {
        long now = System.currentTimeMillis();
        if (requester.m_20148_().equals(target.m_20148_())) {
            requester.m_213846_(Component.m_237113_("You cannot send a TPA request to yourself."));
            return;
        }
        // The cooldown check comes before any clearing, so a rejected attempt leaves the
        // requester's existing request in place.
        if (isOnCooldown(requester, now)) {
            requester.m_213846_(Component.m_237113_("Sorry, your cooldown is still active."));
            return;
        }

        // Stale requests are dropped silently here because no server is passed.
        expireRequests(now);
        // Drops the requester's previous outgoing request, so sending to someone else withdraws
        // the first one; a null id finds nothing and does nothing.
        clearRequestForTarget(TARGET_BY_REQUESTER.get(requester.m_20148_()), false);
        // Any request the target already had from another player is overwritten without telling
        // that player.
        clearRequestForTarget(target.m_20148_(), false);

        Request request = new Request(
                requester.m_20148_(),
                requester.m_36316_().getName(),
                target.m_20148_(),
                target.m_36316_().getName(),
                now);
        REQUESTS_BY_TARGET.put(target.m_20148_(), request);
        TARGET_BY_REQUESTER.put(requester.m_20148_(), target.m_20148_());
        // The cooldown starts at send time, so it runs even if the request is later denied or
        // expires.
        PlayerBankData.setLastTpaRequestTime(requester, now);

        requester.m_213846_(Component.m_237113_("TPA request sent to " + target.m_36316_().getName() + "."));
        target.m_213846_(buildIncomingRequestMessage(requester));
    }

    public static void accept(ServerPlayer target) {
        Request request = getActiveRequest(target.m_20148_());
        if (request == null) {
            target.m_213846_(Component.m_237113_("You have no active TPA requests."));
            return;
        }

        // A null result is handled as the requester having gone offline.
        ServerPlayer requester = target.f_8924_.m_6846_().m_11259_(request.requesterId());
        if (requester == null) {
            clearRequestForTarget(target.m_20148_(), false);
            target.m_213846_(Component.m_237113_("The requesting player is no longer online."));
            return;
        }

        // Cleared before moving the requester, so the same request cannot be accepted twice.
        clearRequestForTarget(target.m_20148_(), false);
        requester.m_8999_(
                target.m_284548_(),
                target.m_20185_(),
                target.m_20186_(),
                target.m_20189_(),
                target.m_146908_(),
                target.m_146909_());
        requester.m_213846_(Component.m_237113_("Teleport request accepted."));
        target.m_213846_(Component.m_237113_("Accepted TPA request from " + requester.m_36316_().getName() + "."));
    }

    public static void deny(ServerPlayer target) {
        Request request = getActiveRequest(target.m_20148_());
        if (request == null) {
            target.m_213846_(Component.m_237113_("You have no active TPA requests."));
            return;
        }

        // Cleared first, so the request is gone even when the requester cannot be found.
        clearRequestForTarget(target.m_20148_(), false);
        ServerPlayer requester = target.f_8924_.m_6846_().m_11259_(request.requesterId());
        if (requester != null) {
            requester.m_213846_(Component.m_237113_(target.m_36316_().getName() + " declined your TPA request."));
        }
        target.m_213846_(Component.m_237113_("TPA request declined."));
    }

    /**
     * Only this sweep passes the server, so only here do expired requests send messages to the two
     * players.
     */
    public static void tick(MinecraftServer server) {
        expireRequests(System.currentTimeMillis(), server);
    }

    /**
     * Removes the player's outgoing request through the reverse index first, then any request
     * pending for them as target.
     */
    public static void clearRequestsForPlayer(UUID playerId, boolean notifyOtherParty) {
        UUID targetId = TARGET_BY_REQUESTER.remove(playerId);
        if (targetId != null) {
            REQUESTS_BY_TARGET.remove(targetId);
        }
        clearRequestForTarget(playerId, notifyOtherParty);
    }

    private static boolean isOnCooldown(ServerPlayer requester, long now) {
        long lastRequestTime = PlayerBankData.getLastTpaRequestTime(requester);
        // For example, a last request 30 minutes ago gives 1,800,000 ms. That is still blocked
        // under the 3,600,000 ms default but allowed under the 900,000 ms reduced cooldown.
        long cooldown = PlayerBankData.hasReducedTpaCooldown(requester) ? REDUCED_COOLDOWN_MILLIS : DEFAULT_COOLDOWN_MILLIS;
        return (now - lastRequestTime) < cooldown;
    }

    private static Request getActiveRequest(UUID targetId) {
        Request request = REQUESTS_BY_TARGET.get(targetId);
        if (request == null) {
            return null;
        }
        // Expires lazily on lookup, so accept and deny never act on an expired request that the
        // tick sweep has not removed yet.
        if ((System.currentTimeMillis() - request.createdAtMillis()) > REQUEST_EXPIRY_MILLIS) {
            clearRequestForTarget(targetId, true);
            return null;
        }
        return request;
    }

    private static void expireRequests(long now) {
        expireRequests(now, null);
    }

    private static void expireRequests(long now, MinecraftServer server) {
        Iterator<Map.Entry<UUID, Request>> iterator = REQUESTS_BY_TARGET.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Request> entry = iterator.next();
            Request request = entry.getValue();
            if ((now - request.createdAtMillis()) <= REQUEST_EXPIRY_MILLIS) {
                continue;
            }

            // Removing through the iterator keeps the loop valid while entries are deleted, and
            // the requester's reverse entry is removed with it.
            iterator.remove();
            TARGET_BY_REQUESTER.remove(request.requesterId());
            if (server != null) {
                ServerPlayer requester = server.m_6846_().m_11259_(request.requesterId());
                if (requester != null) {
                    requester.m_213846_(Component.m_237113_("Your TPA request to " + request.targetName() + " expired."));
                }
                ServerPlayer target = server.m_6846_().m_11259_(request.targetId());
                if (target != null) {
                    target.m_213846_(Component.m_237113_("Your pending TPA request from " + request.requesterName() + " expired."));
                }
            }
        }
    }

    private static void clearRequestForTarget(UUID targetId, boolean notifyOtherParty) {
        // Clears the target's request and the requester's reverse entry together, and does nothing
        // if the target has none.
        Request request = REQUESTS_BY_TARGET.remove(targetId);
        if (request == null) {
            return;
        }
        TARGET_BY_REQUESTER.remove(request.requesterId());
    }

    private static Component buildIncomingRequestMessage(ServerPlayer requester) {
        Component prefix = Component.m_237113_(requester.m_36316_().getName() + " wants to TP to you. ");
        // Clicking runs the /tpaccept command, and the hover text describes it.
        Component accept = Component.m_237113_("[ACCEPT]")
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.GREEN)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpaccept"))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Accept teleport request"))));
        Component decline = Component.m_237113_("[DECLINE]")
                .m_130938_(style -> style
                        .m_131140_(ChatFormatting.RED)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tpdeny"))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Decline teleport request"))));

        return prefix.m_6881_().m_7220_(accept).m_7220_(Component.m_237113_(" ")).m_7220_(decline);
    }

    /**
     * Names are captured at send time, so expiry messages can still name a player who has left.
     */
    private record Request(UUID requesterId, String requesterName, UUID targetId, String targetName, long createdAtMillis) {
    }
}
