// Stand-in for Minecraft's ChunkStatus (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
    public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus();
}
