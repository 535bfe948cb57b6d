// Stand-in for the game's EntityArgument: a player's name, @s or @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class EntityArgument implements ArgumentType<String> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false);
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        if (single && token.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return token;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return m_91477_(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        PlayerList players = source.getServer().m_6846_();
        // Only @a, @s and exact names resolve here. Minecraft's selectors also cover @p, @r, @e
        // and bracketed filters.
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> List.copyOf(players.m_11314_());
            case "@s" -> source.m_81373_() instanceof ServerPlayer self ? List.of(self) : List.of();
            default -> Stream.ofNullable(players.getPlayerByName(selector)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }
}
