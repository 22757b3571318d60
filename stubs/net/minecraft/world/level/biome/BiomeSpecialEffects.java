// Stand-in for Minecraft's BiomeSpecialEffects (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

public class BiomeSpecialEffects {
}
