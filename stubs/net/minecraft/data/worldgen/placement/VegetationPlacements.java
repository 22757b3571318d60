// Stand-in for Minecraft's VegetationPlacements (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen.placement;

public class VegetationPlacements {
}
