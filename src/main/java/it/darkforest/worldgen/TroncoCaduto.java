/*
 * Places a fallen log feature. It finds ground at the origin, picks a random horizontal direction,
 * and walks 6 to 14 segments that follow the terrain one block up or down at most. Nothing is
 * written until that walk yields at least 5 segments. Then each segment gets a horizontal log, an
 * optional second row on the clockwise side, decoration on top and occasional shelf fungi on the
 * flanks. Two times in three it also tries an upright stump behind the start.
 */
package it.darkforest.worldgen;

import it.darkforest.block.FungoMensola;
import it.darkforest.registry.Legno;
import it.darkforest.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Tronchi caduti della selva: tronco disteso, a volte un ceppo, e sopra
 * cio' che abbiamo — muschio, tappeto di foglie, funghi, mensole ai lati.
 */
public class TroncoCaduto extends Feature<NoneFeatureConfiguration> {
    /**
     * Supplies the log block through its tronco entry for both the lying trunk and the stump.
     */
    private final Legno legno;

    public TroncoCaduto(Legno legno) {
        super(NoneFeatureConfiguration.CODEC);
        this.legno = legno;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource r = context.random();
        BlockPos inizio = Terreno.suolo(level, context.origin());
        if (inizio == null) return false;
        // The wide second row always goes on the clockwise side of the walking direction.
        Direction direzione = Direction.Plane.HORIZONTAL.getRandomDirection(r);
        Direction lato = direzione.getClockWise();
        // 6 + nextInt(9) gives a target length from 6 to 14.
        int lunghezza = 6 + r.nextInt(9);
        boolean largo = r.nextInt(3) == 0; // un tronco su tre e' largo due blocchi
        // Il tronco segue il suolo, salendo o scendendo al piu' di un
        // blocco a ogni pezzo.
        List<BlockPos> pezzi = new ArrayList<>();
        BlockPos p = inizio;
        for (int i = 0; i < lunghezza; i++) {
            // Probing from two blocks above p lets suolo find ground one block higher, since it
            // scans downward.
            BlockPos qui = Terreno.suolo(level, p.above(2));
            // Ci si ferma a un dislivello maggiore o a un ostacolo.
            if (qui == null || Math.abs(qui.getY() - p.getY()) > 1
                    || !Terreno.libero(level.getBlockState(qui))) break;
            // Only the side block's own space is checked for a wide log, not the ground under it.
            if (largo && !Terreno.libero(level.getBlockState(qui.relative(lato)))) break;
            pezzi.add(qui);
            p = qui.relative(direzione);
        }
        // The walk writes nothing, so returning here leaves the world untouched.
        if (pezzi.size() < 5) return false; // troppo corto
        // AXIS is set from the direction so the log lies along its length.
        BlockState tronco = legno.tronco.get().defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, direzione.getAxis());
        for (BlockPos pezzo : pezzi) {
            level.setBlock(pezzo, tronco, Block.UPDATE_CLIENTS);
            if (largo) level.setBlock(pezzo.relative(lato), tronco, Block.UPDATE_CLIENTS);
            // Sopra il tronco qualcosa, ai lati a volte un fungo a mensola.
            decora(level, r, pezzo.above());
            // For a wide log on the lato side, the fungus goes two blocks out, past the second
            // row. The opposite side uses one block.
            for (Direction verso : new Direction[] {lato, lato.getOpposite()}) {
                BlockPos fungo = largo && verso == lato ? pezzo.relative(lato, 2)
                        : pezzo.relative(verso);
                // Each flank of each segment has a 1 in 7 chance, and the fungus is placed only
                // into air.
                if (r.nextInt(7) == 0 && level.getBlockState(fungo).isAir()) {
                    level.setBlock(fungo,
                            ModBlocks.SHELF_FUNGUS.get().defaultBlockState()
                                    .setValue(FungoMensola.FACING, verso)
                                    .setValue(FungoMensola.VARIANTE, r.nextInt(3)),
                            Block.UPDATE_CLIENTS);
                }
            }
            if (largo) decora(level, r, pezzo.relative(lato).above());
        }
        // Ceppo: due volte su tre, un moncone dritto dietro l'inizio del tronco.
        if (r.nextInt(3) > 0) {
            // Looks for ground two blocks behind the start, probing from two blocks above as in
            // the walk.
            BlockPos ceppo = Terreno.suolo(level, inizio.relative(direzione.getOpposite(), 2).above(2));
            if (ceppo != null && level.getBlockState(ceppo.below()).is(BlockTags.DIRT)) {
                // Gives a height of 1 to 3. The default state keeps the pillar upright, and
                // heights that are not free are skipped without ending the loop.
                int alto = 1 + r.nextInt(3);
                BlockState dritto = legno.tronco.get().defaultBlockState();
                for (int y = 0; y < alto; y++) {
                    if (Terreno.libero(level.getBlockState(ceppo.above(y)))) {
                        level.setBlock(ceppo.above(y), dritto, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        // Success depends only on the lying trunk; a missing stump does not change the result.
        return true;
    }

    /**
     * Writes only into air. nextInt(10) gives moss carpet for 0–3 (40%), leaf litter for 4,
     * glowcaps for 5, and nothing for 6–9.
     */
    private static void decora(WorldGenLevel level, RandomSource r, BlockPos sopra) {
        if (!level.getBlockState(sopra).isAir()) return;
        int n = r.nextInt(10);
        if (n < 4) {
            level.setBlock(sopra, ModBlocks.GLOOM_MOSS_CARPET.get().defaultBlockState(),
                    Block.UPDATE_CLIENTS);
        } else if (n < 5) {
            level.setBlock(sopra, ModBlocks.LEAF_LITTER.get().defaultBlockState(),
                    Block.UPDATE_CLIENTS);
        } else if (n < 6) {
            level.setBlock(sopra, ModBlocks.GLOWCAPS.get().defaultBlockState(),
                    Block.UPDATE_CLIENTS);
        }
    }
}
