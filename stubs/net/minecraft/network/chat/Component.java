// Stand-in for Minecraft's Component (see README): only what the mod uses, not the real code.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

public interface Component {
    String getString();

    static MutableComponent empty() { return literal(""); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, null, args); }

    static MutableComponent translatableWithFallback(String key, @Nullable String fallback) { return new MutableComponent(null, key, fallback); }
}
