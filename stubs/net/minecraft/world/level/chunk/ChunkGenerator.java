// Stand-in for Minecraft's ChunkGenerator (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
