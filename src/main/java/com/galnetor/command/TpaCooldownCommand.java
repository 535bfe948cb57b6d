/*
 * Registers shorttpacooldown, which sets the reduced-cooldown flag in PlayerBankData for the
 * selected players. HomeCommand reads that flag through hasReducedTpaCooldown to choose a
 * fifteen-minute wait over one hour. The tree runs literal, then targets, then a boolean value,
 * and executes only at the value node.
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

public final class TpaCooldownCommand {
    private TpaCooldownCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("shorttpacooldown")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(context -> setShortCooldown(
                                        context.getSource(),
                                        EntityArgument.m_91477_(context, "targets"),
                                        BoolArgumentType.getBool(context, "value"))))));
    }

    /**
     * Writes the flag and sends one feedback line per target. The returned count equals the number
     * of targets, so selecting two players returns 2.
     */
    private static int setShortCooldown(CommandSourceStack source, Collection<ServerPlayer> targets, boolean value) {
        int affected = 0;
        for (ServerPlayer target : targets) {
            PlayerBankData.setReducedTpaCooldown(target, value);
            source.m_288197_(() -> Component.m_237113_(target.m_36316_().getName() + " short TPA cooldown: " + value), true);
            affected++;
        }
        return affected;
    }
}
