// Stand-in for Minecraft's FeaturePlaceContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature;

public class FeaturePlaceContext {
}
