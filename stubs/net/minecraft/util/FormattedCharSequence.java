// Stand-in for Minecraft's FormattedCharSequence (see README): only what the mod uses, not the real code.
package net.minecraft.util;

public class FormattedCharSequence {
}
