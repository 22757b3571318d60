// Stand-in for Minecraft's ChunkGeneratorStructureState (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class ChunkGeneratorStructureState {
    private final long levelSeed;
    private final List<StructureSet> structureSets;

    public ChunkGeneratorStructureState(long levelSeed, List<StructureSet> structureSets) {
        this.levelSeed = levelSeed;
        this.structureSets = List.copyOf(structureSets);
    }

    public long getLevelSeed() {
        return levelSeed;
    }

    public List<StructureSet> possibleStructureSets() {
        return structureSets;
    }

    /**
     * This filters on every call, while the game builds its structure-to-placements map once, from
     * every entry of each set.
     */
    public List<StructurePlacement> getPlacementsForStructure(Holder<Structure> structure) {
        return structureSets.stream().filter(s -> s.structure().value() == structure.value())
                .map(StructureSet::placement).toList();
    }
}
