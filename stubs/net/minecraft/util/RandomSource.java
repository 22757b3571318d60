// Stand-in for Minecraft's RandomSource (see README): only what the mod uses, not the real code.
package net.minecraft.util;

public class RandomSource {
}
