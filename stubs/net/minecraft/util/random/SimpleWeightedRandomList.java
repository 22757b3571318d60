// Stand-in for Minecraft's SimpleWeightedRandomList (see README): only what the mod uses, not the real code.
package net.minecraft.util.random;

public class SimpleWeightedRandomList {
}
