// Stand-in for Minecraft's Biome (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

public class Biome {
}
