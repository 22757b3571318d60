// Stand-in for Minecraft's PlacementUtils (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen.placement;

public class PlacementUtils {
}
