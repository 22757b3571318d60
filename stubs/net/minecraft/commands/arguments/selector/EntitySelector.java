// Stand-in for Minecraft's EntitySelector (see README): only what the mod uses, not the real code.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final String selector;
    private final List<Map.Entry<String, String>> options;

    public EntitySelector(String selector, List<Map.Entry<String, String>> options) {
        this.selector = selector;
        this.options = options;
    }

    // Over the source's level: @s the source's entity, @e every living entity, @a the players, @p/@r the nearest/a
    // random living player, @n the nearest living entity; options type=[!]id, name=[!]name, limit=n.
    // Without "@": the player of that name or the entity of that UUID.
    public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> found = new ArrayList<>();
        char kind = selector.startsWith("@") ? selector.charAt(1) : ' ';
        if (kind == 's') {
            if (source.getEntity() != null) found.add(source.getEntity());
        } else {
            for (Entity e : source.getLevel().getAllEntities()) {
                if (kind == ' ' ? (e instanceof Player ? e.getName().getString() : e.getUUID().toString()).equals(selector)
                        : kind == 'a' ? e instanceof Player : (kind == 'e' || kind == 'n' || e instanceof Player) && e.isAlive()) found.add(e);
            }
        }
        int limit = "prn".indexOf(kind) >= 0 ? 1 : Integer.MAX_VALUE;
        for (Map.Entry<String, String> option : options) {
            boolean not = option.getValue().startsWith("!");
            String value = option.getValue().substring(not ? 1 : 0).replaceAll("^\"(.*)\"$", "$1");
            switch (option.getKey()) {
                case "type" -> {
                    ResourceLocation id = ResourceLocation.parse(value);
                    found.removeIf(e -> id.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType())) == not);
                }
                case "name" -> found.removeIf(e -> e.getName().getString().equals(value) == not);
                case "limit" -> limit = Integer.parseInt(value);
                default -> throw new CommandSyntaxException("Unknown option '" + option.getKey() + "'");
            }
        }
        Vec3 at = source.getPosition();
        if (kind == 'r') Collections.shuffle(found);
        else if (kind == 'p' || kind == 'n') found.sort(Comparator.comparingDouble(e -> e.distanceToSqr(at)));
        return found.subList(0, Math.min(limit, found.size()));
    }
}
