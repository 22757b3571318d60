// Stand-in for Minecraft's Mth (see README): only what the mod uses, not the real code.
package net.minecraft.util;

public class Mth {
}
