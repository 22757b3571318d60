// Stand-in for Minecraft's HeightmapPlacement (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.placement;

public class HeightmapPlacement {
}
