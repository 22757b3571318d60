// Stand-in for Minecraft's Heightmap (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen;

public class Heightmap {
}
