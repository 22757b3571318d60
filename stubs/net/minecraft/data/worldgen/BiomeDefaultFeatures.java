// Stand-in for Minecraft's BiomeDefaultFeatures (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen;

import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * Every method here has an empty body and leaves the builder unchanged, whereas Minecraft's
 * versions add their carvers, features or mob spawns to it.
 */
public class BiomeDefaultFeatures {
    public static void addDefaultCarversAndLakes(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultCrystalFormations(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultMonsterRoom(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultUndergroundVariety(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultSprings(BiomeGenerationSettings.Builder builder) {}

    public static void addSurfaceFreezing(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultOres(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultSoftDisks(BiomeGenerationSettings.Builder builder) {}

    public static void addSwampClayDisk(BiomeGenerationSettings.Builder builder) {}

    public static void addFossilDecoration(BiomeGenerationSettings.Builder builder) {}

    public static void addPlainGrass(BiomeGenerationSettings.Builder builder) {}

    public static void addFerns(BiomeGenerationSettings.Builder builder) {}

    public static void addDefaultMushrooms(BiomeGenerationSettings.Builder builder) {}

    public static void farmAnimals(MobSpawnSettings.Builder builder) {}

    public static void commonSpawns(MobSpawnSettings.Builder builder) {}
}
