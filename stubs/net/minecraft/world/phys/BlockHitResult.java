// Stand-in for Minecraft's BlockHitResult (see README): only what the mod uses, not the real code.
package net.minecraft.world.phys;

public class BlockHitResult {
}
