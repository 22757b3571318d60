// Stand-in for Minecraft's ChunkGenerator (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

// Heights and biomes are what a run sets per column (water: a lower OCEAN_FLOOR_WG than WORLD_SURFACE_WG).
public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final int seaLevel;
    private final RandomState randomState = new RandomState();
    private final Map<Long, Integer> heights = new HashMap<>();
    private final Map<Heightmap.Types, Map<Long, Integer>> typed = new EnumMap<>(Heightmap.Types.class);

    public ChunkGenerator(BiomeSource biomeSource, int seaLevel) {
        this.biomeSource = biomeSource;
        this.seaLevel = seaLevel;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public int getSeaLevel() {
        return seaLevel;
    }

    public void setFirstFreeHeight(int x, int z, int height) {
        heights.put((long) x << 32 | (z & 0xFFFFFFFFL), height);
    }

    public void setFirstFreeHeight(int x, int z, Heightmap.Types type, int height) {
        typed.computeIfAbsent(type, t -> new HashMap<>()).put((long) x << 32 | (z & 0xFFFFFFFFL), height);
    }

    /**
     * The level and randomState arguments are ignored. The height is what a run stored: first the
     * map for this type, then the untyped map, then seaLevel + 1. Minecraft's generator works the
     * height out from its terrain noise.
     */
    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        long key = (long) x << 32 | (z & 0xFFFFFFFFL);
        Integer h = typed.getOrDefault(type, Map.of()).get(key);
        return h != null ? h : heights.getOrDefault(key, seaLevel + 1);
    }

    // The structure starts of a chunk: each set whose placement picks it asks its structure for a site.
    public void createStructures(RegistryAccess access, ChunkGeneratorStructureState state, StructureManager structureManager,
            ChunkAccess chunk) {
        ChunkPos pos = chunk.getPos();
        for (StructureSet set : state.possibleStructureSets()) {
            if (!set.placement().isStructureChunk(state, pos.x, pos.z)) continue;
            Structure structure = set.structure().value();
            RandomSource random = RandomSource.create(state.getLevelSeed() + pos.x * 341873128712L + pos.z * 132897987541L);
            Structure.GenerationContext context = new Structure.GenerationContext(this, biomeSource, randomState, random, pos, chunk,
                    structure.biomes()::contains);
            structure.findValidGenerationPoint(context).ifPresent(stub -> {
                StructurePiecesBuilder builder = new StructurePiecesBuilder();
                stub.generator().accept(builder);
                chunk.setStartForStructure(structure, new StructureStart(structure, pos, builder.build()));
            });
        }
    }

    // The chunk's decoration step, structures only (no run needs the biomes' own features here): every start
    // within 8 chunks builds what its pieces have in this chunk.
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        ChunkPos pos = chunk.getPos();
        BoundingBox box = new BoundingBox(pos.x << 4, level.getMinBuildHeight(), pos.z << 4, (pos.x << 4) + 15,
                level.getMaxBuildHeight() - 1, (pos.z << 4) + 15);
        // Minecraft builds this random from a decoration seed and reseeds it for each feature
        // step. This stub uses one random for the whole chunk.
        RandomSource random = RandomSource.create(level.getSeed() ^ pos.toLong());
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                for (StructureStart start : level.getLevel().getChunk(pos.x + dx, pos.z + dz, ChunkStatus.STRUCTURE_STARTS)
                        .getAllStarts().values()) {
                    start.placeInChunk(level, structureManager, this, random, box, pos);
                }
            }
        }
    }
}
