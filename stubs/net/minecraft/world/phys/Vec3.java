// Stand-in for Minecraft's Vec3 (see README): only what the mod uses, not the real code.
package net.minecraft.world.phys;

public class Vec3 {
}
