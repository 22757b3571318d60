// Stand-in for brigadier's CommandNode (see README): only what the mod uses, not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    public Command<S> getCommand() { return command; }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }

    // Parses the child that matches at the reader's cursor; a literal or argument must end at a space or the end.
    public CommandNode<S> parseChild(StringReader reader, S source, Map<String, Object> args) throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        // Children are tried in insertion order and the first match wins; brigadier instead reads
        // the next word and, when a literal child has that name, tries only that literal.
        for (CommandNode<S> child : children.values()) {
            if (!child.requirement.test(source)) continue;
            reader.setCursor(start);
            try {
                Object value = null;
                if (child.type != null) value = child.type.parse(reader);
                else if (reader.getString().startsWith(child.name, start)) reader.setCursor(start + child.name.length());
                else continue;
                if (!reader.canRead() || reader.peek() == ' ') {
                    if (value != null) args.put(child.name, value);
                    return child;
                }
                if (child.type != null) error = new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        reader.setCursor(start);
        throw error != null ? error : new CommandSyntaxException("Unknown command", reader.getString(), start);
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, String input, int start) {
        String remaining = input.substring(start).toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        for (CommandNode<S> child : children.values()) {
            if (!child.requirement.test(context.getSource())) continue;
            if (child.type == null) {
                // Unlike brigadier, the child name is not lowercased, and a name equal to the
                // typed text is still suggested.
                if (child.name.startsWith(remaining)) out.add(child.name);
            } else if (child.suggestions != null) {
                try {
                    out.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(out));
    }
}
