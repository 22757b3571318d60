// Stand-in for Minecraft's AmbientMoodSettings (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

public record AmbientMoodSettings(int tickDelay, int blockSearchExtent, double soundPositionOffset) {
    public static final AmbientMoodSettings LEGACY_CAVE_SETTINGS = new AmbientMoodSettings(6000, 8, 2.0);
}
