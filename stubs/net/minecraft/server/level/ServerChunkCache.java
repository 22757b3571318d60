// Stand-in for Minecraft's ServerChunkCache (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final ChunkGeneratorStructureState generatorState;

    public ServerChunkCache(ChunkGenerator generator, ChunkGeneratorStructureState generatorState) {
        this.generator = generator;
        this.generatorState = generatorState;
    }

    public ChunkGenerator getGenerator() { return generator; }
    public ChunkGeneratorStructureState getGeneratorState() { return generatorState; }
}
