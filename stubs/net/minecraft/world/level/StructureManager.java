// Stand-in for Minecraft's StructureManager (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureCheckResult;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class StructureManager {
    /**
     * Always answers CHUNK_LOAD_NEEDED whatever the arguments, unlike Minecraft, which first
     * checks its cached structure data.
     */
    public StructureCheckResult checkStructurePresence(ChunkPos chunkPos, Structure structure, StructurePlacement placement,
            boolean skipKnownStructures) {
        return StructureCheckResult.CHUNK_LOAD_NEEDED;
    }

    public StructureStart getStartForStructure(SectionPos sectionPos, Structure structure, ChunkAccess chunk) {
        return chunk.getStartForStructure(structure);
    }
}
