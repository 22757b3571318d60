// Stand-in for Minecraft's BlockPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.blockpredicates;

public class BlockPredicate {
}
