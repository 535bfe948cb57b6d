/*
 * Registers an economist command that sets the economist flag in PlayerBankData for one or more
 * selected players, and ShopMenu reads that flag through PlayerBankData.isEconomist to multiply
 * sell totals by 1.5. The Brigadier tree runs from the literal to a targets entity argument to a
 * boolean value, and only that last node executes.
 */
package com.galnetor.command;

import com.galnetor.bank.PlayerBankData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class EconomistCommand {
    private EconomistCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("economist")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setEconomist(
                                        context.getSource(),
                                        EntityArgument.m_91477_(context, "targets"),
                                        BoolArgumentType.getBool(context, "value"))))));
    }

    /**
     * Each target gets its flag written and one feedback line sent to the source. The return value
     * counts the targets, so selecting three players returns 3.
     */
    private static int setEconomist(CommandSourceStack source, Collection<ServerPlayer> targets, boolean value) {
        int affected = 0;
        for (ServerPlayer target : targets) {
            PlayerBankData.setEconomist(target, value);
            source.m_288197_(() -> Component.m_237113_(target.m_36316_().getName() + " economist: " + value), true);
            affected++;
        }
        return affected;
    }
}
