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

    // Made elsewhere (tracked), or among the mod's resources (assets/<namespace>/<prefix>/<path><suffix>). The game's
    // own pack is not here, so its files count as existing.
    public boolean exists(ResourceLocation loc, ResourceType type) {
        return generated.contains(type.prefix() + "/" + loc + type.suffix()) || loc.getNamespace().equals("minecraft")
                || ExistingFileHelper.class.getClassLoader().getResource(
                        "assets/" + loc.getNamespace() + "/" + type.prefix() + "/" + loc.getPath() + type.suffix()) != null;
    }

    public record ResourceType(String suffix, String prefix) {
    }
}
