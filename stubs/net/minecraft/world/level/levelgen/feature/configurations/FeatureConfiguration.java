// Stand-in for Minecraft's FeatureConfiguration (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature.configurations;

public class FeatureConfiguration {
}
