// Stand-in for Minecraft's Path (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.pathfinder;

public class Path {
}
