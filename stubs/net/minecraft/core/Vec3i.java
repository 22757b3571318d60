// Stand-in for Minecraft's Vec3i (see README): only what the mod uses, not the real code.
package net.minecraft.core;

public class Vec3i {
}
