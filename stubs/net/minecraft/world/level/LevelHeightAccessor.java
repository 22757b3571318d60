// Stand-in for Minecraft's LevelHeightAccessor (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();

    int getMinBuildHeight();

    default int getMaxBuildHeight() {
        return getMinBuildHeight() + getHeight();
    }
}
