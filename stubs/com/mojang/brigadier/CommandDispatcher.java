// Stand-in for brigadier's CommandDispatcher (see README): only what the mod uses, not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            // The character between nodes is skipped without checking that it is a space, where
            // Brigadier throws an expected-separator error.
            if (node != root) reader.skip();
            node = node.parseChild(reader, source, args);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        int start = 0;
        try {
            while (true) {
                CommandNode<S> next = node.parseChild(reader, source, args);
                if (!reader.canRead()) break;
                reader.skip();
                node = next;
                start = reader.getCursor();
            }
        } catch (CommandSyntaxException ignored) {
        }
        return node.listSuggestions(new CommandContext<>(source, args), input, start);
    }
}
