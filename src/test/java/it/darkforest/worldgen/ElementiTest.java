/*
 * These tests place every registered feature with a fixed random seed through metti, usually
 * inside a WorldGenRegion around the origin's chunk, on flat ground laid by Mondo.suolo. They then
 * check with Mondo.trova that the expected blocks appeared, that nothing is placed with no ground
 * below, that three of the trees refuse three blocks of water, and that writes through a region do
 * not leave its chunks.
 */
package it.darkforest.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.Avvio;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModFeatures;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's feature types, placed on ground laid out at x 20000 and beyond, z -2000 and below. */
class ElementiTest {
    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    @SuppressWarnings("unchecked")
    private static boolean metti(Feature<?> f, WorldGenLevel level, BlockPos origine) {
        // Every registered feature is treated as taking no configuration; seed 7 makes each
        // placement repeat the same way on every run.
        return ((Feature<NoneFeatureConfiguration>) f).place(new FeaturePlaceContext<>(level, Mondo.generatore(),
                RandomSource.create(7), origine, NoneFeatureConfiguration.INSTANCE));
    }

    private static WorldGenRegion regione(BlockPos p) {
        // The region is built around the chunk holding p, so writes near that chunk land in the
        // level.
        return new WorldGenRegion(Mondo.level(), new ChunkPos(p));
    }

    private static Predicate<BlockState> di(net.minecraft.world.level.block.Block... blocchi) {
        // Matches a state whose block is any of the given ones, whatever its properties.
        return s -> List.of(blocchi).contains(s.getBlock());
    }

    @Test
    void everyFeaturePlacesWhatItIsWrittenToPlace() {
        Predicate<BlockState> roccia = di(Blocks.STONE, Blocks.ANDESITE, Blocks.MOSSY_COBBLESTONE, Blocks.COBBLESTONE);
        // Feature path mapped to the blocks that prove it placed something.
        Map<String, Predicate<BlockState>> attesi = Map.ofEntries(
                Map.entry("gloomwood_giant", di(ModBlocks.GLOOMWOOD_LOG.get())),
                Map.entry("small_rock", roccia), Map.entry("medium_rock", roccia), Map.entry("large_rock", roccia),
                Map.entry("fallen_gloomwood", di(ModBlocks.GLOOMWOOD.tronco.get())),
                Map.entry("fallen_mistwillow", di(ModBlocks.MISTWILLOW.tronco.get())),
                Map.entry("fallen_gnarlwood", di(ModBlocks.GNARLWOOD.tronco.get())),
                Map.entry("dead_gnarlwood", di(ModBlocks.GNARLWOOD.tronco.get())),
                Map.entry("rotten_stump", di(ModBlocks.GNARLWOOD.troncoScortecciato.get())),
                Map.entry("pale_toadstool", di(ModBlocks.PALE_TOADSTOOL.get())),
                Map.entry("weeping_mistwillow", di(ModBlocks.MISTWILLOW.foglie.get())),
                Map.entry("bramble_vines", di(ModBlocks.BRAMBLE_VINES.get())),
                Map.entry("bramble_bush", di(ModBlocks.BRAMBLE_BUSH.get())),
                Map.entry("gloomwood_bush", di(ModBlocks.GLOOMWOOD_LEAVES.get())));
        var voci = ModFeatures.FEATURES.getEntries().stream().toList();
        // The counts must match, so a newly registered feature with no entry here fails this test.
        assertEquals(attesi.keySet().size(), voci.size());
        // Ground at y 64 long enough for one 48-block slot per feature, from x 19980 and 20 blocks
        // either side of z -2000.
        Mondo.suolo(19980, -2020, 20000 + 48 * voci.size(), -1980, 64);
        for (int i = 0; i < voci.size(); i++) {
            // Origins 48 blocks apart along x, so the features do not overlap.
            BlockPos o = new BlockPos(20000 + 48 * i, 64, -2000);
            // The vines climb a boulder beside them.
            if (voci.get(i).getId().getPath().equals("bramble_vines"))
                for (BlockPos p : BlockPos.betweenClosed(o.offset(2, 0, -3), o.offset(5, 3, 3))) Mondo.level().setBlock(p, Blocks.STONE.defaultBlockState(), 2);
            String nome = voci.get(i).getId().getPath();
            assertTrue(metti(voci.get(i).get(), regione(o), o), nome);
            // Looks 20 blocks to each side and from the origin's height up to 40 above it.
            assertFalse(Mondo.trova(o.offset(-20, 0, -20), o.offset(20, 40, 20), attesi.get(nome)).isEmpty(), nome);
        }
    }

    /** With no ground within reach a feature places nothing. */
    @Test
    void noGroundNoFeature() {
        // No ground is laid here, so the region around the origin is expected to hold only air.
        BlockPos o = new BlockPos(20100, 100, -2600);
        for (var voce : ModFeatures.FEATURES.getEntries()) assertFalse(metti(voce.get(), regione(o), o), voce.getId().toString());
        // Every block from 60 below to 40 above the origin must still be air after all the
        // attempts.
        assertTrue(Mondo.trova(o.offset(-20, -60, -20), o.offset(20, 40, 20), s -> !s.isAir()).isEmpty());
    }

    /** Willows, dead oaks and stumps stand in up to two blocks of water, not in three. */
    @Test
    void waterDepthLimits() {
        var salice = ModFeatures.SALICE_PIANGENTE.get();
        var quercia = ModFeatures.QUERCIA_MORTA.get();
        var ceppo = ModFeatures.CEPPO_MARCIO.get();
        for (int acqua = 2; acqua <= 3; acqua++) {
            // Depth 2 runs at z -3200 and depth 3 at z -3300.
            int z = -3000 - 100 * acqua;
            Mondo.suolo(20000, z - 20, 20100, z + 20, 60);
            // Water fills y 60 up to 59 + depth, so two layers (60, 61) or three (60 to 62).
            for (BlockPos p : BlockPos.betweenClosed(20000, 60, z - 20, 20100, 59 + acqua, z + 20))
                Mondo.level().setBlock(p, Blocks.WATER.defaultBlockState(), 2);
            int n = 0;
            for (Feature<?> f : List.of(salice, quercia, ceppo)) {
                // The three features at x 20020, 20050 and 20080.
                BlockPos o = new BlockPos(20020 + 30 * n++, 60, z);
                // Each feature must place at depth 2 and refuse at depth 3.
                assertEquals(acqua == 2, metti(f, regione(o), o), acqua + " " + f);
            }
        }
        // The willow placed at depth 2 leaves a trunk or wood block at its origin.
        assertTrue(di(ModBlocks.MISTWILLOW.tronco.get(), ModBlocks.MISTWILLOW.legno.get()).test(Mondo.level().getBlockState(new BlockPos(20020, 60, -3200))));
    }

    /** Inside a region only its 3x3 chunks are written: a giant tree at the region's edge is cut there. */
    @Test
    void writesStayInTheRegion() {
        Predicate<BlockState> albero = di(ModBlocks.GLOOMWOOD_LOG.get(), ModBlocks.GLOOMWOOD_WOOD.get(), ModBlocks.GLOOMWOOD_LEAVES.get());
        for (int z : new int[] {-4000, -4100}) {
            Mondo.suolo(20140, z - 30, 20240, z + 30, 64);
            boolean regione = z == -4100;
            // The same tree at x 20190 (chunk 1261), in the level itself and in the region around chunk 1260.
            WorldGenLevel dove = regione ? new WorldGenRegion(Mondo.level(), new ChunkPos(1260, z >> 4)) : Mondo.level();
            assertTrue(metti(ModFeatures.ALBERO_SELVA.get(), dove, new BlockPos(20190, 64, z)));
            // Counts tree blocks from x 20192 on, just past the region's last column.
            int oltre = Mondo.trova(new BlockPos(20192, 50, z - 30), new BlockPos(20240, 120, z + 30), albero).size();
            // Placed in the level itself the tree reaches past x 20191; placed through the region
            // it leaves nothing there.
            assertEquals(regione, oltre == 0, "blocks past the region: " + oltre);
        }
    }
}
