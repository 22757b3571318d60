/*
 * Grows a willow-like tree in stages. It checks the soil and the water depth at the origin, then
 * plans the whole trunk and aborts before placing anything if a block above the water is not free.
 * After that it places the trunk, skirt, roots and drooping branches through metti, which records
 * every wood position in the legno set. The crown is only collected as positions in the foglie set
 * (dome, lobes, curtains) and handed once to Terreno.piazzaFoglie. The strands are added last
 * because they check which leaves really stand in the world.
 */
package it.darkforest.worldgen;

import it.darkforest.registry.ModBlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Il Salice di Nebbia.
 *
 * Tronco 2x2 che puo' piegare in cima verso un lato, gonna di corteccia alla
 * base e radici se il piede e' nell'acqua, rami che salgono e poi ricadono,
 * chioma a cupola con qualche lobo, tende di foglie e frange pendenti.
 */
public class SaliceDiNebbia extends Feature<NoneFeatureConfiguration> {

    public SaliceDiNebbia() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> contesto) {
        WorldGenLevel livello = contesto.level();
        RandomSource r = contesto.random();
        BlockPos origine = contesto.origin();

        // Si pianta nella terra molle della riva, non su roccia viva.
        BlockState sotto = livello.getBlockState(origine.below());
        if (!(sotto.is(BlockTags.DIRT) || sotto.is(Blocks.GRAVEL) || sotto.is(Blocks.SAND) || sotto.is(Blocks.CLAY))) {
            return false;
        }

        // Al massimo due blocchi d'acqua al piede.
        int acqua = 0;
        // Counts water blocks going up from the origin, with at most four probes. Example: water
        // at origin and origin+1 with air above gives acqua = 2, which is accepted; 3 or 4 rejects
        // the tree.
        while (acqua < 4 && livello.getFluidState(origine.above(acqua)).is(FluidTags.WATER)) {
            acqua++;
        }
        if (acqua > 2) return false;

        final int lato = 2;   // il tronco e' un 2x2
        // Adds the water depth so the dry part of the trunk stays 5..7 tall; acqua 2 with a roll
        // of 1 gives 8.
        int altezza = 5 + r.nextInt(3) + acqua;
        // The dome is centred two blocks above the trunk top and reaches three above that, so the
        // crown tops out at origin y + altezza + 4, which is inside this margin.
        if (origine.getY() + altezza + 6 >= livello.getMaxBuildHeight()) return false;

        Direction piega = Direction.Plane.HORIZONTAL.getRandomDirection(r);
        int quanto = r.nextInt(2);

        // Prima si verifica che il fusto ci stia, poi si pianta.
        List<BlockPos> tronco = new ArrayList<>();
        // The shift grows only in the upper 60% of the height. With quanto 1 and altezza 7, layers
        // 0..5 round to 0 and layer 6 gives (0.457/0.6)^1.5 ≈ 0.66, rounded to 1, so only the top
        // layer leans. With quanto 0 the trunk stays straight.
        for (int y = 0; y < altezza; y++) {
            // Il salice e' storto solo in cima: il fusto si sposta, non si torce.
            int sposta = (int) Math.round(quanto * Math.pow(Math.max(0, (double) y / altezza - 0.4) / 0.6, 1.5));
            for (int dx = 0; dx < lato; dx++) {
                for (int dz = 0; dz < lato; dz++) {
                    BlockPos p = origine.offset(dx, y, dz).relative(piega, sposta);
                    // Blocks still under water are not checked. Since the list is complete before
                    // any placement, a failure leaves the world untouched.
                    if (y >= acqua && !Terreno.libero(livello.getBlockState(p))) return false;
                    tronco.add(p);
                }
            }
        }

        // legno lets metti overwrite the tree's own wood, for example a branch crossing the trunk,
        // and it is passed to piazzaFoglie alongside the leaves.
        Set<BlockPos> legno = new HashSet<>();
        Set<BlockPos> foglie = new HashSet<>();

        BlockState troncoStato = ModBlocks.MISTWILLOW.tronco.get().defaultBlockState();
        BlockState corteccia = ModBlocks.MISTWILLOW.legno.get().defaultBlockState();

        for (BlockPos p : tronco) metti(livello, p, troncoStato, legno);

        // The loops add dz innermost and y outermost, so the last entry is the top-layer block at
        // dx = 1, dz = 1. The crown is therefore centred on that column.
        BlockPos cima = tronco.get(tronco.size() - 1);
        double cx = cima.getX();
        double cz = cima.getZ();

        // The skirt sits at the first level above the water.
        piede(livello, r, origine.above(acqua), lato, corteccia, legno);
        if (acqua > 0) radiciNellAcqua(livello, r, origine, acqua, corteccia, legno);

        // raggio (6..8) sets the branch length, the dome size and where the curtain edge begins.
        int raggio = 6 + r.nextInt(3);

        // === I RAMI PIANGENTI ===
        // Il ramo sale all'inizio e vicino alla punta cresce verso il basso.
        int rami = 8 + r.nextInt(4);
        for (int i = 0; i < rami; i++) {
            // Branches are spaced evenly around a full turn, each jittered by up to 0.6 of its
            // share.
            double angolo = (i + r.nextDouble() * 0.6) * Math.PI * 2.0 / rami;
            double x = cx;
            double y = cima.getY();
            double z = cz;
            // Lengths fall in (raggio - 2, raggio - 1], e.g. (4, 5] for raggio 6.
            double lunghezza = (raggio - 1) - r.nextDouble();
            for (double s = 0.0; s < lunghezza; s += 0.5) {
                x += Math.cos(angolo) * 0.5;
                z += Math.sin(angolo) * 0.5;
                // Each half-block step climbs 0.35 while s < 2, which is four steps or 1.4 blocks.
                // The middle stays level, and the branch drops 0.5 per step once it is within 2 of
                // its end.
                y += s < 2.0 ? 0.35 : s > lunghezza - 2.0 ? -0.5 : 0.0;
                metti(livello, BlockPos.containing(x, y, z), corteccia, legno);
            }
        }

        // === IL CALICE ===
        BlockPos centro = BlockPos.containing(cx, cima.getY() + 2, cz);
        // The main dome has three layers above its centre and one below, and the centre is two
        // above the trunk top.
        cupola(r, centro, raggio, 3, 1, foglie);
        for (int i = 0; i < 2 + r.nextInt(2); i++) {
            double angolo = r.nextDouble() * Math.PI * 2.0;
            // Lobes sit at 0.45 of the radius from the top column and are two blocks narrower than
            // the main dome.
            BlockPos lobo = BlockPos.containing(cx + Math.cos(angolo) * raggio * 0.45,
                    cima.getY() + 1 + r.nextInt(2), cz + Math.sin(angolo) * raggio * 0.45);
            cupola(r, lobo, raggio - 2, 3, 1, foglie);
        }

        // Tende di foglie sotto la chioma, piu' lunghe al bordo.
        tende(livello, r, cx, cz, raggio, foglie, 3, 6);
        // The leaves are placed only after the curtains are added to the set, so the curtains are
        // placed with them in one call.
        Terreno.piazzaFoglie(livello, legno, foglie, ModBlocks.MISTWILLOW.foglie.get().defaultBlockState());
        // Must run after piazzaFoglie, because frangia keeps only positions that hold leaves in
        // the world.
        frangia(livello, r, foglie);

        return true;
    }

    /** La gonna alla base del tronco. */
    private static void piede(WorldGenLevel livello, RandomSource r, BlockPos base, int lato,
                              BlockState corteccia, Set<BlockPos> legno) {
        // Walks a 4x4 ring around the 2x2 trunk; the interior cells are the trunk itself.
        for (int dx = -1; dx <= lato; dx++) {
            for (int dz = -1; dz <= lato; dz++) {
                boolean bordo = dx == -1 || dz == -1 || dx == lato || dz == lato;
                boolean angolo = (dx == -1 || dx == lato) && (dz == -1 || dz == lato);
                // Corners are always skipped, and each of the eight edge cells is kept with chance
                // 2/3.
                if (!bordo || angolo || r.nextInt(3) == 0) continue;
                BlockPos p = base.offset(dx, 0, dz);
                poggiato(livello, p, corteccia, legno);
                if (r.nextInt(3) == 0) metti(livello, p.above(), corteccia, legno);
            }
        }
    }

    /** Radici che scendono a raggiera dal pelo dell'acqua fin sotto il piede. */
    private static void radiciNellAcqua(WorldGenLevel livello, RandomSource r, BlockPos origine, int acqua,
                                        BlockState corteccia, Set<BlockPos> legno) {
        for (int i = 0; i < 5 + r.nextInt(3); i++) {
            // Spacing always uses a sixth of a turn, whatever the number of roots.
            double angolo = (i + r.nextDouble() * 0.6) * Math.PI * 2.0 / 6;
            // Roots start 1.5 above the water surface at the trunk's central corner and sink 0.45
            // per half-block outward.
            double y = origine.getY() + acqua + 1.5;
            for (double s = 1.5; s < 5; s += 0.5) {
                y -= 0.45;
                BlockPos p = BlockPos.containing(origine.getX() + 1 + Math.cos(angolo) * s, y,
                        origine.getZ() + 1 + Math.sin(angolo) * s);
                // Stops one block below the origin.
                if (p.getY() < origine.getY() - 1) break;
                metti(livello, p, corteccia, legno);
            }
        }
    }

    /** Ellissoide di foglie dal bordo irregolare. */
    private static void cupola(RandomSource r, BlockPos centro, int raggio, int sopra, int sotto, Set<BlockPos> foglie) {
        for (int x = -raggio; x <= raggio; x++) {
            for (int z = -raggio; z <= raggio; z++) {
                for (int y = -sotto; y <= sopra; y++) {
                    double dx = (double) x / raggio;
                    double dz = (double) z / raggio;
                    // Below the centre y is scaled by sotto, with Math.max avoiding a division by
                    // zero, and above it by sopra, so the dome can be flatter underneath.
                    double dy = (double) y / (y < 0 ? Math.max(1, sotto) : sopra);
                    // The threshold is lowered by up to 0.1 at random to give a ragged edge.
                    // Points exactly on the surface survive only when nextFloat returns 0.
                    if (dx * dx + dy * dy + dz * dz <= 1.0 - r.nextFloat() * 0.1) {
                        foglie.add(centro.offset(x, y, z));
                    }
                }
            }
        }
    }

    /**
     * Tende di foglie appese sotto la chioma: corte e rade all'interno,
     * piu' lunghe e frequenti al bordo.
     */
    private static void tende(WorldGenLevel livello, RandomSource r, double cx, double cz, int raggio,
                              Set<BlockPos> foglie, int minimo, int extra) {
        // Collects the bottom leaf of each column first, because the loop below adds to foglie,
        // and changing a HashSet while iterating it would throw ConcurrentModificationException.
        List<BlockPos> sotto = new ArrayList<>();
        for (BlockPos p : foglie) {
            if (!foglie.contains(p.below())) sotto.add(p);
        }
        for (BlockPos p : sotto) {
            double distanza = Math.hypot(p.getX() + 0.5 - cx, p.getZ() + 0.5 - cz);
            // Columns within 2.5 blocks of the radius count as edge; they hang with chance 0.8 and
            // length 3..9, against 0.3 and 1..3 inside.
            boolean bordo = distanza >= raggio - 2.5;
            if (r.nextDouble() > (bordo ? 0.8 : 0.3)) continue;
            int lunghezza = bordo ? minimo + r.nextInt(extra + 1) : 1 + r.nextInt(3);
            for (int k = 1; k <= lunghezza; k++) {
                BlockPos prossima = p.below(k);
                // Requires air both here and below, so a curtain always stops one block short of
                // any obstacle.
                if (!livello.getBlockState(prossima).isAir() || !livello.getBlockState(prossima.below()).isAir()) break;
                foglie.add(prossima);
            }
        }
    }

    /**
     * Frange pendenti sotto le foglie piazzate: corpo della pianta e, in fondo,
     * la punta con un'eta' alta.
     */
    private static void frangia(WorldGenLevel livello, RandomSource r, Set<BlockPos> foglie) {
        BlockState corpo = ModBlocks.WILLOW_STRANDS_PLANT.get().defaultBlockState();
        BlockState punta = ModBlocks.WILLOW_STRANDS.get().defaultBlockState();

        for (BlockPos p : foglie) {
            // Only the lowest leaf of a column can sprout a strand, with chance 0.55.
            if (foglie.contains(p.below()) || r.nextDouble() > 0.45) continue;
            if (!livello.getBlockState(p).is(BlockTags.LEAVES)) continue;

            List<BlockPos> pezzi = new ArrayList<>();
            int lunghezza = 1 + r.nextInt(3);
            for (int k = 1; k <= lunghezza; k++) {
                BlockPos prossima = p.below(k);
                if (!livello.getBlockState(prossima).isAir() || !livello.getBlockState(prossima.below()).isAir()
                        || !Terreno.scrivibile(livello, prossima)) break;
                pezzi.add(prossima);
            }
            for (int k = 0; k < pezzi.size(); k++) {
                // Only the last segment gets the head block, with AGE 20..25; the segments above
                // it use the body block.
                BlockState stato = k == pezzi.size() - 1
                        ? punta.setValue(GrowingPlantHeadBlock.AGE, 20 + r.nextInt(6))
                        : corpo;
                livello.setBlock(pezzi.get(k), stato, Block.UPDATE_CLIENTS);
            }
        }
    }

    /** Piazza il blocco se c'e' posto e lo prolunga verso il basso, al massimo di due blocchi. */
    private static void poggiato(WorldGenLevel livello, BlockPos p, BlockState stato, Set<BlockPos> legno) {
        if (!Terreno.libero(livello.getBlockState(p))) return;
        metti(livello, p, stato, legno);
        // Lets a skirt block drop up to two more blocks while the space below is free, so it
        // reaches the ground over small dips.
        for (int k = 1; k <= 2 && Terreno.libero(livello.getBlockState(p.below(k))); k++) {
            metti(livello, p.below(k), stato, legno);
        }
    }

    private static void metti(WorldGenLevel livello, BlockPos p, BlockState stato, Set<BlockPos> legno) {
        if (!Terreno.scrivibile(livello, p)) return;
        // An occupied position is overwritten only if this tree already put wood there.
        if (!Terreno.libero(livello.getBlockState(p)) && !legno.contains(p)) return;
        livello.setBlock(p, stato, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
        // Stores the immutable form so a mutable position cannot later change the set's contents.
        legno.add(p.immutable());
    }
}
