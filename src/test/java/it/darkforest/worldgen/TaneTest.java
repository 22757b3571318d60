/*
 * Builds the dens of the three beasts on the shared level and checks them. For each den, a
 * candidate chunk is taken from the structure's placement grid and its biome is painted around it.
 * The start is then fetched, and the surrounding 3×3 chunks are built and searched for chests, the
 * loot table and exactly one beast at its stored den. The lion's den is also rebuilt 1600 blocks
 * east from a saved piece in one pass and compared block for block. The den search is checked for
 * nearest-first order and for passing over listed dens.
 */
package it.darkforest.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.entity.FiereVinte;
import it.darkforest.entity.Leone;
import it.darkforest.entity.Lonza;
import it.darkforest.entity.Lupa;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModStrutture;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The three beasts' dens and the compass's search, x 20000 and beyond, z 2000 to 4200. */
class TaneTest {
    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    /** A den site: the chunk the den's placement picks in the cell (kx, kz), in the den's biome. */
    private static ChunkPos sito(ResourceKey<Structure> tana, ResourceKey<Biome> bioma, int kx, int kz) {
        ChunkPos c = Mondo.candidato(tana, kx, kz);
        // The biome covers the chunk's middle ±16 blocks: for chunk x 100 that is blocks
        // 1592..1624, the whole chunk plus half of each neighbour, painted before the start is
        // asked for.
        Mondo.bioma(bioma, c.getMiddleBlockX() - 16, c.getMiddleBlockZ() - 16, c.getMiddleBlockX() + 16, c.getMiddleBlockZ() + 16);
        return c;
    }

    /**
     * tana reads the den position the beast keeps; baule names the chest loot table and labels
     * failures.
     */
    private record Tana(ResourceKey<Structure> struttura, ResourceKey<Biome> bioma, int kx, int kz, Class<? extends Mob> fiera,
            Function<Mob, BlockPos> tana, String baule) {}

    @Test
    void denOfEachBeastWithItsChestAndItsBeast() {
        var contesto = StructurePieceSerializationContext.fromLevel(Mondo.level());
        for (Tana t : List.of(
                new Tana(ModStrutture.STRUTTURA_TANA_LONZA, ModBiomes.ROVI, 106, 11, Lonza.class, m -> ((Lonza) m).tana(), "lonza_den"),
                new Tana(ModStrutture.STRUTTURA_TANA_LUPA, ModBiomes.VALLE_NEBBIA, 106, 13, Lupa.class, m -> ((Lupa) m).tana(), "she_wolf_den"),
                new Tana(ModStrutture.STRUTTURA_TANA_LEONE, ModBiomes.RADURA, 255, 35, Leone.class, m -> ((Leone) m).tana(), "lion_den"))) {
            ChunkPos c = sito(t.struttura(), t.bioma(), t.kx(), t.kz());
            StructureStart inizio = Mondo.inizio(t.struttura(), c);
            // Checked before building, so a missing start fails here, labelled with the den,
            // rather than at the chest search.
            assertNotNull(inizio, t.baule());
            Mondo.costruisci(c.x - 1, c.z - 1, c.x + 1, c.z + 1);
            // The search box spans the 3×3 built chunks, 48 by 48 blocks, from y 50 to 80.
            BlockPos min = new BlockPos((c.x - 1) << 4, 50, (c.z - 1) << 4);
            List<BlockPos> bauli = Mondo.trova(min, min.offset(47, 30, 47), s -> s.is(Blocks.CHEST));
            assertFalse(bauli.isEmpty(), t.baule());
            for (BlockPos b : bauli)
                assertEquals("lostway:chests/" + t.baule(), ((ChestBlockEntity) Mondo.level().getBlockEntity(b)).getLootTable().location().toString());
            assertTrue(Launcher.data.getResource(ResourceLocation.fromNamespaceAndPath("lostway", "loot_table/chests/" + t.baule() + ".json")).isPresent());
            List<? extends Mob> fiere = Mondo.level().getEntitiesOfClass(t.fiera(), new AABB(min.getX(), 50, min.getZ(), min.getX() + 48, 81, min.getZ() + 48));
            assertEquals(1, fiere.size(), t.baule());
            // The beast must stand on the den position it stores.
            assertEquals(fiere.get(0).blockPosition(), t.tana().apply(fiere.get(0)));
            fiere.forEach(Entity::discard);
            // The start saves its pieces and loads them back through their registered types.
            CompoundTag tag = inizio.createTag(contesto, c);
            // Compared as text, the second save must equal the first.
            assertEquals(tag.toString(), StructureStart.loadStaticStart(contesto, tag, 0).createTag(contesto, c).toString());
        }
    }

    /** The lion's den built chunk by chunk is the den its reloaded piece builds in one pass, 1600 blocks east. */
    @Test
    void denMatchesAcrossChunkSeams() {
        // Cell (255, 40) gives a different lion den from the first test's (255, 35).
        ChunkPos c = sito(ModStrutture.STRUTTURA_TANA_LEONE, ModBiomes.RADURA, 255, 40);
        // Only the first piece is copied, so the comparison holds only if that piece builds the
        // whole den.
        StructurePiece pezzo = Mondo.inizio(ModStrutture.STRUTTURA_TANA_LEONE, c).getPieces().get(0);
        Mondo.costruisci(c.x - 1, c.z - 1, c.x + 1, c.z + 1);
        var contesto = StructurePieceSerializationContext.fromLevel(Mondo.level());
        CompoundTag tag = pezzo.createTag(contesto);
        // CX and the box's min and max x (BB slots 0 and 3) all gain 1600, matching chunk c.x +
        // 100 used below.
        tag.putInt("CX", tag.getInt("CX") + 1600);
        int[] bb = tag.getIntArray("BB");
        bb[0] += 1600;
        bb[3] += 1600;
        tag.putIntArray("BB", bb);
        StructurePiece copia = BuiltInRegistries.STRUCTURE_PIECE.get(ResourceLocation.parse(tag.getString("id"))).load(contesto, tag);
        BoundingBox r = copia.getBoundingBox();
        // The copy gets the same ground at 64 under its footprint that costruisci laid under the
        // original.
        Mondo.suolo(r.minX(), r.minZ(), r.maxX(), r.maxZ(), 64);
        // Passing the whole box as the chunk box lets the copy build in one pass; 100 chunks east
        // is 1600 blocks.
        copia.postProcess(new WorldGenRegion(Mondo.level(), new ChunkPos(c.x + 100, c.z)), Mondo.level().structureManager(),
                Mondo.generatore(), RandomSource.create(0), r, new ChunkPos(c.x + 100, c.z), new BlockPos(r.minX(), r.minY(), r.minZ()));
        BoundingBox b = pezzo.getBoundingBox();
        // Each position of the original box must match its twin 1600 blocks east, so building
        // chunk by chunk leaves no seam.
        for (BlockPos p : BlockPos.betweenClosed(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()))
            assertEquals(Mondo.level().getBlockState(p), Mondo.level().getBlockState(p.offset(1600, 0, 0)), p.toString());
        // The x range runs from the original den to the copy's far side, removing the lions of
        // both.
        Mondo.level().getEntitiesOfClass(Leone.class, new AABB(pezzo.getBoundingBox().minX(), 0, b.minZ(), r.maxX(), 200, b.maxZ()))
                .forEach(Entity::discard);
    }

    /** The compass's search finds the nearest den of the beast, and passes over one already emptied. */
    @Test
    void compassSearchFindsTheNearestDen() {
        // Two dens in neighbouring cells along x; the search starts at the middle of the one in
        // cell 106.
        ChunkPos vicina = sito(ModStrutture.STRUTTURA_TANA_LONZA, ModBiomes.ROVI, 106, 21);
        ChunkPos lontana = sito(ModStrutture.STRUTTURA_TANA_LONZA, ModBiomes.ROVI, 107, 21);
        var griglia = Mondo.griglia(ModStrutture.STRUTTURA_TANA_LONZA);
        BlockPos da = new BlockPos(vicina.getMiddleBlockX(), 64, vicina.getMiddleBlockZ());
        TaneFiere.Cerca cerca = new TaneFiere.Cerca(Mondo.level(), da, FiereVinte.Fiera.LONZA, List.of());
        // One step is expected to finish the search and report the nearer den's locate position.
        assertTrue(cerca.avanza(Mondo.level(), 0));
        assertEquals(griglia.getLocatePos(vicina), cerca.trovata());
        // Listing that position makes the search pass over it and report the den in cell 107.
        cerca = new TaneFiere.Cerca(Mondo.level(), da, FiereVinte.Fiera.LONZA, List.of(griglia.getLocatePos(vicina)));
        assertTrue(cerca.avanza(Mondo.level(), 0));
        assertEquals(griglia.getLocatePos(lontana), cerca.trovata());
    }
}
