// Stand-in for NeoForge's ExistingFileHelper (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final Set<String> generated = new HashSet<>();

    public void trackGenerated(ResourceLocation loc, ResourceType type) {
        generated.add(type.prefix() + "/" + loc + type.suffix());
    }

    public record ResourceType(String suffix, String prefix) {
    }
}
