// Stand-in for Minecraft's EntitySelector (see README): only what the mod uses, not the real code.
package net.minecraft.commands.arguments.selector;

import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String selector;
    private final List<Map.Entry<String, String>> options;

    public EntitySelector(String selector, List<Map.Entry<String, String>> options) {
        this.selector = selector;
        this.options = options;
    }

    // Resolved plainly for now: "@s" is the source's entity; resolution over a level comes later.
    public List<? extends Entity> findEntities(CommandSourceStack source) {
        Entity self = source.getEntity();
        return selector.equals("@s") && self != null ? List.of(self) : List.of();
    }
}
