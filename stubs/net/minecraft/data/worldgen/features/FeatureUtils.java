// Stand-in for Minecraft's FeatureUtils (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen.features;

public class FeatureUtils {
}
