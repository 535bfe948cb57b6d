/*
 * Lets a player save a home with sethome and later teleport back to it with home, both offered
 * only to sources whose m_81373_() is a ServerPlayer. Teleports are rate-limited per player by the
 * last successful use stored in PlayerBankData. The wait is one hour, or fifteen minutes when the
 * reduced cooldown flag that TpaCooldownCommand toggles is set.
 */
package com.galnetor.command;

import com.galnetor.bank.PlayerBankData;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class HomeCommand {
    /**
     * One hour is 3,600,000 ms; the reduced value below is 900,000 ms, which is fifteen minutes.
     */
    private static final long DEFAULT_COOLDOWN_MILLIS = 60L * 60L * 1000L;
    private static final long REDUCED_COOLDOWN_MILLIS = 15L * 60L * 1000L;

    private HomeCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("sethome")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    PlayerBankData.setHome(player);
                    player.m_213846_(Component.m_237113_("Home set."));
                    return 1;
                }));

        dispatcher.register(Commands.m_82127_("home")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    PlayerBankData.HomeLocation home = PlayerBankData.getHome(player);
                    if (home == null) {
                        player.m_213846_(Component.m_237113_("You do not have a home set."));
                        return 0;
                    }

                    long now = System.currentTimeMillis();
                    long cooldown = PlayerBankData.hasReducedTpaCooldown(player)
                            ? REDUCED_COOLDOWN_MILLIS
                            : DEFAULT_COOLDOWN_MILLIS;
                    // Elapsed milliseconds are compared with the chosen cooldown. With the reduced
                    // flag set and a last use 600,000 ms ago, 600,000 < 900,000, so the request is
                    // refused.
                    if (now - PlayerBankData.getLastHomeUseTime(player) < cooldown) {
                        player.m_213846_(Component.m_237113_("Sorry, your cooldown is still active."));
                        return 0;
                    }

                    ServerLevel level = player.f_8924_.m_129880_(home.dimension());
                    if (level == null) {
                        player.m_213846_(Component.m_237113_("Your saved home dimension is unavailable."));
                        return 0;
                    }

                    // The use time is recorded only here, after the dimension lookup has
                    // succeeded, so a refused or failed attempt does not restart the cooldown.
                    PlayerBankData.setLastHomeUseTime(player, now);
                    player.m_8999_(level, home.x(), home.y(), home.z(), home.yaw(), home.pitch());
                    player.m_213846_(Component.m_237113_("Teleported home."));
                    return 1;
                }));
    }
}
