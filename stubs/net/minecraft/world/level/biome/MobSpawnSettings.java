// Stand-in for Minecraft's MobSpawnSettings (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

public class MobSpawnSettings {
}
