// Stand-in for Minecraft's WorldGenRegion (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;

public abstract class WorldGenRegion implements WorldGenLevel {
    private final ChunkPos center;

    protected WorldGenRegion(ChunkPos center) {
        this.center = center;
    }

    public ChunkPos getCenter() { return center; }
}
