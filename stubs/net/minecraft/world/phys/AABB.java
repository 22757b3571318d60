// Stand-in for Minecraft's AABB (see README): only what the mod uses, not the real code.
package net.minecraft.world.phys;

public class AABB {
}
