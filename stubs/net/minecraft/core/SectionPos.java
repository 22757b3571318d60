// Stand-in for Minecraft's SectionPos (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import net.minecraft.world.level.chunk.ChunkAccess;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) { super(x, y, z); }

    public static int blockToSectionCoord(int block) { return block >> 4; }

    public static SectionPos bottomOf(ChunkAccess chunk) {
        return new SectionPos(chunk.getPos().x, blockToSectionCoord(chunk.getMinBuildHeight()), chunk.getPos().z);
    }
}
