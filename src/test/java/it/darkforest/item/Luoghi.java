package it.darkforest.item;

import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.neoforged.fml.loading.Launcher;

/** Places in the start's level: biomes laid over blocks, the chunk a structure's grid picks in a cell, and the shared player put there. */
final class Luoghi {
    private Luoghi() {}

    /** The shared player, put at (x, 64, z). */
    static ServerPlayer giocatore(double x, double z) {
        ServerPlayer p = Launcher.player;
        p.setPos(x, 64, z);
        return p;
    }

    /** Every slot of the player's inventory emptied. */
    static void svuota(ServerPlayer p) {
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) p.getInventory().setItem(i, ItemStack.EMPTY);
    }

    /** The biome over the blocks x0..x1, z0..z1. */
    static void bioma(ResourceKey<Biome> chiave, int x0, int z0, int x1, int z1) {
        var b = Launcher.level.registryAccess().registryOrThrow(Registries.BIOME).getHolder(chiave).orElseThrow();
        for (int x = QuartPos.fromBlock(x0); x <= QuartPos.fromBlock(x1); x++)
            for (int z = QuartPos.fromBlock(z0); z <= QuartPos.fromBlock(z1); z++)
                Launcher.level.getChunkSource().getGenerator().getBiomeSource().setBiome(x, z, b);
    }

    static Structure struttura(ResourceKey<Structure> chiave) {
        return Launcher.level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(chiave);
    }

    static RandomSpreadStructurePlacement griglia(ResourceKey<Structure> chiave) {
        var h = Launcher.level.registryAccess().registryOrThrow(Registries.STRUCTURE).getHolder(chiave).orElseThrow();
        return (RandomSpreadStructurePlacement) Launcher.level.getChunkSource().getGeneratorState().getPlacementsForStructure(h).get(0);
    }

    /** The chunk the structure's grid picks in the cell (kx, kz). */
    static ChunkPos candidato(ResourceKey<Structure> chiave, int kx, int kz) {
        RandomSpreadStructurePlacement g = griglia(chiave);
        return g.getPotentialStructureChunk(Launcher.level.getSeed(), kx * g.spacing(), kz * g.spacing());
    }
}
