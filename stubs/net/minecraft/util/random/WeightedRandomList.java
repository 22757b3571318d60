// Stand-in for Minecraft's WeightedRandomList (see README): only what the mod uses, not the real code.
package net.minecraft.util.random;

public class WeightedRandomList {
}
