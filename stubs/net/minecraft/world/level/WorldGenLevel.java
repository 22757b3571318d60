// Stand-in for Minecraft's WorldGenLevel (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
