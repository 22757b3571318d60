// Stand-in for NeoForge's ModList (see README): only what the mod uses, not the real code.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    // The host's list of loaded mods; a run may mark another mod loaded (or not).
    public void setLoaded(String modId, boolean on) {
        if (on) loaded.add(modId);
        else loaded.remove(modId);
    }
}
