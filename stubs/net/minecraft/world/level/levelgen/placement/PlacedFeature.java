// Stand-in for Minecraft's PlacedFeature (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}
