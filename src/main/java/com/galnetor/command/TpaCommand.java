/*
 * Registers tpa, tpaccept and tpdeny, each offered only to sources whose m_81373_() is a
 * ServerPlayer. The work is passed on to TpaManager's sendRequest, accept and deny.
 */
package com.galnetor.command;

import com.galnetor.tpa.TpaManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public final class TpaCommand {
    private TpaCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tpa")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(context -> {
                            ServerPlayer requester = context.getSource().m_81375_();
                            ServerPlayer target = EntityArgument.m_91474_(context, "target");
                            // The sender is the requester and the player parsed from the target
                            // argument is the recipient. This handler and the two below return 1
                            // whatever TpaManager does with the call, so Brigadier always sees
                            // success.
                            TpaManager.sendRequest(requester, target);
                            return 1;
                        })));

        dispatcher.register(Commands.m_82127_("tpaccept")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(context -> {
                    // No argument is taken, so which request gets accepted is decided inside
                    // TpaManager from the accepting player alone.
                    TpaManager.accept(context.getSource().m_81375_());
                    return 1;
                }));

        dispatcher.register(Commands.m_82127_("tpdeny")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .executes(context -> {
                    TpaManager.deny(context.getSource().m_81375_());
                    return 1;
                }));
    }
}
