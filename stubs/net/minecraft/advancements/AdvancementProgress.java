// Stand-in for Minecraft's AdvancementProgress (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final AdvancementRequirements requirements;
    private final Set<String> completed = new HashSet<>();

    public AdvancementProgress(AdvancementRequirements requirements) { this.requirements = requirements; }

    // A criterion the advancement does not have is not granted.
    public boolean grantProgress(String criterion) {
        return requirements.requirements().stream().anyMatch(r -> r.contains(criterion)) && completed.add(criterion);
    }

    public boolean isDone() {
        return requirements.requirements().stream().allMatch(r -> r.stream().anyMatch(completed::contains));
    }
}
