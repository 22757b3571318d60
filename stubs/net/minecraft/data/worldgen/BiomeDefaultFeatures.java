// Stand-in for Minecraft's BiomeDefaultFeatures (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen;

public class BiomeDefaultFeatures {
}
