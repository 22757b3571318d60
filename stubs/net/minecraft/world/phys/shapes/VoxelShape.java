// Stand-in for Minecraft's VoxelShape (see README): only what the mod uses, not the real code.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
