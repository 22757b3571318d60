// Stand-in for Minecraft's ConfiguredFeature (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature;

public class ConfiguredFeature {
}
