// Stand-in for Brigadier's CommandDispatcher: registers literal roots and runs typed command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";

    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * Registering a root whose literal is already taken replaces the old root here; Brigadier
     * merges the two instead.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        if (input.isEmpty()) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        // Input is split on single spaces, so each argument is one token, unlike Brigadier, which
        // also reads quoted and greedy arguments.
        String[] tokens = input.split(" ", -1);
        LiteralArgumentBuilder<S> root = roots.get(tokens[0]);
        if (root == null || !root.getRequirement().test(source)) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        for (int i = 1; i < tokens.length; i++) {
            node = step(node, tokens[i], source, arguments);
        }
        Command<S> command = node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String token, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> usable = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child.getRequirement().test(source)) {
                usable.add(child);
            }
        }
        for (ArgumentBuilder<S, ?> child : usable) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(token)) {
                return child;
            }
        }
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S, ?> child : usable) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(token));
                    return child;
                } catch (CommandSyntaxException e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
            }
        }
        throw failure != null ? failure : new CommandSyntaxException(UNKNOWN);
    }
}
