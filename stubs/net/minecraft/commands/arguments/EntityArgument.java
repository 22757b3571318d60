// Stand-in for Minecraft's EntityArgument (see README): only what the mod uses, not the real code.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {}

    public static EntityArgument entities() { return new EntityArgument(); }

    /**
     * There is no check that the source may use @ selectors, which Minecraft requires permission
     * level 2 for.
     */
    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<? extends Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    // "@x[key=value,...]" or a player name / UUID.
    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        List<Map.Entry<String, String>> options = new ArrayList<>();
        if (!reader.canRead() || reader.peek() != '@') {
            String name = reader.readUnquotedString();
            if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
            return new EntitySelector(name, options);
        }
        reader.skip();
        if (!reader.canRead() || "parsen".indexOf(reader.peek()) < 0)
            throw new CommandSyntaxException("Unknown selector type", reader.getString(), reader.getCursor());
        String kind = "@" + reader.read();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                // Any key is accepted and its value is kept as raw text; unlike Minecraft's
                // parser, unknown option names and bad values fail only later, in
                // EntitySelector.findEntities.
                String key = reader.readUnquotedString();
                reader.expect('=');
                options.add(Map.entry(key, readValue(reader)));
                if (reader.canRead() && reader.peek() == ',') reader.skip();
                else break;
            }
            reader.expect(']');
        }
        return new EntitySelector(kind, options);
    }

    private static String readValue(StringReader reader) {
        int from = reader.getCursor(), depth = 0;
        boolean quoted = false;
        for (; reader.canRead(); reader.skip()) {
            char c = reader.peek();
            if (c == '"') quoted = !quoted;
            else if (quoted) continue;
            else if (c == '{' || c == '[') depth++;
            else if ((c == '}' || c == ']') && depth-- == 0 || c == ',' && depth == 0) break;
        }
        return reader.getString().substring(from, reader.getCursor());
    }
}
