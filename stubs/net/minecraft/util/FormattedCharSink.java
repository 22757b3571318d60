// Stand-in for Minecraft's FormattedCharSink (see README): only what the mod uses, not the real code.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int position, int codePoint);
}
