// Stand-in for Minecraft's Language (see README): only what the mod uses, not the real code.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

// The translations the host loads from the assets' en_us.json files.
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void putAll(Map<String, String> translations) {
        entries.putAll(translations);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }
}
