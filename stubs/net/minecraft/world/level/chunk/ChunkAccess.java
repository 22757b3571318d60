// Stand-in for Minecraft's ChunkAccess (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.chunk;

public class ChunkAccess {
}
