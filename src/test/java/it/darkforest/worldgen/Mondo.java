/*
 * Helpers for the world-generation tests, each acting on the server level that Launcher.level
 * holds when it is called. They look up biome and structure registry entries, paint biomes column
 * by column into the generator's biome source, lay flat layered ground, and run the decoration
 * step over a rectangle of chunks. They also find a structure's candidate chunk and start, and
 * search a block box for matching states. The tests paint biomes before asking for a start, and
 * build through costruisci before searching for placed blocks.
 */
package it.darkforest.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.neoforged.fml.loading.Launcher;

/** The input the world generation runs on, laid out in the start's level: ground, biomes, chunks built. */
final class Mondo {
    private Mondo() {}

    static ServerLevel level() {
        return Launcher.level;
    }

    static ChunkGenerator generatore() {
        return level().getChunkSource().getGenerator();
    }

    /**
     * Throws when no biome is registered under the key.
     */
    static Holder<Biome> bioma(ResourceKey<Biome> chiave) {
        return level().registryAccess().registryOrThrow(Registries.BIOME).getHolder(chiave).orElseThrow();
    }

    /** The biome over the blocks x0..x1, z0..z1. */
    static void bioma(ResourceKey<Biome> chiave, int x0, int z0, int x1, int z1) {
        Holder<Biome> b = bioma(chiave);
        // Biomes are set per 4-block quarter column, with no height: blocks 16..31 give quarters
        // 4..7, and a quarter only partly inside the range is painted whole.
        for (int x = QuartPos.fromBlock(x0); x <= QuartPos.fromBlock(x1); x++)
            for (int z = QuartPos.fromBlock(z0); z <= QuartPos.fromBlock(z1); z++)
                generatore().getBiomeSource().setBiome(x, z, b);
    }

    /** Flat ground with its top at y - 1 (grass over dirt over stone), as the generator's default height 64 says. */
    static void suolo(int x0, int z0, int x1, int z1, int y) {
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++) {
                // Flag 2 sends each change to clients without neighbour updates; for y = 64 this
                // puts stone at 60, dirt at 61 and 62 and grass at 63.
                level().setBlock(new BlockPos(x, y - 4, z), Blocks.STONE.defaultBlockState(), 2);
                for (int h = y - 3; h < y - 1; h++) level().setBlock(new BlockPos(x, h, z), Blocks.DIRT.defaultBlockState(), 2);
                level().setBlock(new BlockPos(x, y - 1, z), Blocks.GRASS_BLOCK.defaultBlockState(), 2);
            }
    }

    /** Ground under the chunks cx0..cx1, cz0..cz1, then their decoration step, chunk by chunk. */
    static void costruisci(int cx0, int cz0, int cx1, int cz1) {
        // Chunk bounds become block bounds, so chunks -1..1 cover blocks -16..31, with the ground
        // topped at 63.
        suolo(cx0 << 4, cz0 << 4, (cx1 << 4) + 15, (cz1 << 4) + 15, 64);
        for (int x = cx0; x <= cx1; x++)
            for (int z = cz0; z <= cz1; z++)
                generatore().applyBiomeDecoration(new WorldGenRegion(level(), new ChunkPos(x, z)),
                        level().getChunk(x, z, ChunkStatus.STRUCTURE_STARTS), level().structureManager());
    }

    static Structure struttura(ResourceKey<Structure> chiave) {
        // Unlike the biome lookup, Registry.get gives null for an unknown key.
        return level().registryAccess().registryOrThrow(Registries.STRUCTURE).get(chiave);
    }

    static RandomSpreadStructurePlacement griglia(ResourceKey<Structure> chiave) {
        Holder<Structure> h = level().registryAccess().registryOrThrow(Registries.STRUCTURE).getHolder(chiave).orElseThrow();
        // Takes the first placement registered for the structure, and throws if there is none or
        // if that one is not a random-spread placement.
        return (RandomSpreadStructurePlacement) level().getChunkSource().getGeneratorState().getPlacementsForStructure(h).get(0);
    }

    /** The chunk the structure's placement picks in the cell (kx, kz). */
    static ChunkPos candidato(ResourceKey<Structure> chiave, int kx, int kz) {
        RandomSpreadStructurePlacement g = griglia(chiave);
        // Cell indices become the first chunk of the cell: with a spacing of 32, cell (3, 2)
        // starts at chunk (96, 64), and the placement returns its seeded chunk within that cell.
        return g.getPotentialStructureChunk(level().getSeed(), kx * g.spacing(), kz * g.spacing());
    }

    static StructureStart inizio(ResourceKey<Structure> chiave, ChunkPos c) {
        // Loads the chunk only to structure-start status; the result is null when the chunk holds
        // no start of that structure.
        return level().getChunk(c.x, c.z, ChunkStatus.STRUCTURE_STARTS).getStartForStructure(struttura(chiave));
    }

    /** The positions in the box whose block passes the test. */
    static List<BlockPos> trova(BlockPos da, BlockPos a, Predicate<BlockState> prova) {
        List<BlockPos> trovati = new ArrayList<>();
        // immutable() is needed because betweenClosed hands out one mutable position that it moves
        // on each step.
        for (BlockPos p : BlockPos.betweenClosed(da, a)) if (prova.test(level().getBlockState(p))) trovati.add(p.immutable());
        return trovati;
    }
}
