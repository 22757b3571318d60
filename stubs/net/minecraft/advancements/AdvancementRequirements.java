// Stand-in for Minecraft's AdvancementRequirements (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;

public record AdvancementRequirements(List<List<String>> requirements) {
    public enum Strategy {
        AND, OR;

        public AdvancementRequirements create(Collection<String> criteria) {
            return new AdvancementRequirements(this == AND
                    ? criteria.stream().map(List::of).toList()
                    : List.of(List.copyOf(criteria)));
        }
    }
}
