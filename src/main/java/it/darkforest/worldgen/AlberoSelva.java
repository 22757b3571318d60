/*
 * Grows a large leaning tree, but only where the block under the origin is dirt, the build height
 * leaves room and the whole trunk path is free. It then lays down the trunk, shelf fungi, surface
 * roots, thick branches that end in leaf masses, a crown with side lobes and hanging leaf strands.
 * Trunk offsets are computed once per height, and the clearance check, trunk, fungi, branches and
 * crown all read them, so every part follows the same lean. Each wood block goes through metti,
 * which records it in legno. Leaf positions are only collected in foglie, and Terreno.piazzaFoglie
 * writes them at the end, after all the wood.
 */
package it.darkforest.worldgen;

import it.darkforest.block.FungoMensola;
import it.darkforest.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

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

public class AlberoSelva extends Feature<NoneFeatureConfiguration> {

    public AlberoSelva() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        BlockPos origine = context.origin();
        RandomSource r = context.random();

        // Returning false before any write reports that no tree was placed and leaves the world
        // unchanged.
        if (!level.getBlockState(origine.below()).is(BlockTags.DIRT)) {
            return false;
        }
        // One tree in three gets a 3x3 trunk; the rest get 2x2.
        int lato = r.nextInt(3) == 0 ? 3 : 2;
        // nextInt(15) gives 0..14, so heights run 22–36 for 2x2 and 26–40 for 3x3.
        int altezza = 22 + r.nextInt(15) + (lato == 3 ? 4 : 0);
        // The extra 8 blocks leave room for the crown above the top. With origin Y 280, height 30
        // and max build height 320 the sum is 318, which is accepted; height 32 gives 320, which
        // is refused.
        if (origine.getY() + altezza + 8 >= level.getMaxBuildHeight()) {
            return false;
        }

        // Percorso del tronco: si inclina verso una direzione e a volte si curva come una S.
        // Ogni offset vale per tutta la sezione di quella quota, quindi i piani del tronco
        // restano interi.
        int[] spostX = new int[altezza + 1];
        // Both arrays have altezza+1 entries because index altezza is read later to centre the
        // crown.
        int[] spostZ = new int[altezza + 1];
        // piega is the lean direction, quanto is the lean at the top (0 to 3.2 blocks), and esse
        // is the sideways S amplitude (0.8–1.8, with a 40% chance, otherwise 0).
        double piega = r.nextDouble() * Math.PI * 2;
        double quanto = r.nextDouble() * 3.2;
        double esse = r.nextDouble() < 0.4 ? 0.8 + r.nextDouble() : 0.0;
        for (int y = 0; y <= altezza; y++) {
            double t = y / (double) altezza;
            // The exponent 1.6 keeps the lower trunk almost straight: at half height t^1.6 is
            // about 0.33, so a third of the full lean.
            double avanti = quanto * Math.pow(t, 1.6);
            // A sine over 1.5π starts at zero at the base, swings one way and then back past zero,
            // which gives the S shape.
            double fianco = esse * Math.sin(t * Math.PI * 1.5);
            // Rotates (forward, sideways) by piega and rounds to whole blocks. For example, piega
            // 0, avanti 2.4 and fianco 0.3 give spostX 2 and spostZ 0.
            spostX[y] = (int) Math.round(Math.cos(piega) * avanti - Math.sin(piega) * fianco);
            spostZ[y] = (int) Math.round(Math.sin(piega) * avanti + Math.cos(piega) * fianco);
        }

        // Serve spazio libero per tutto il tronco, altrimenti niente albero.
        for (int y = 0; y < altezza; y++) {
            for (int dx = 0; dx < lato; dx++) {
                for (int dz = 0; dz < lato; dz++) {
                    // Only heights below altezza are checked, the same range the trunk fills;
                    // roots and branches are not pre-checked and instead stop or skip at
                    // obstacles.
                    if (!libero(level.getBlockState(origine.offset(dx + spostX[y], y, dz + spostZ[y])))) {
                        return false;
                    }
                }
            }
        }

        Set<BlockPos> legno = new HashSet<>();
        Set<BlockPos> foglie = new HashSet<>();
        // The centre of the base footprint: origin X 100 with lato 3 gives cx 101.5.
        double cx = origine.getX() + lato / 2.0;
        double cz = origine.getZ() + lato / 2.0;
        BlockState tronco = ModBlocks.GLOOMWOOD_LOG.get().defaultBlockState();
        BlockState corteccia = ModBlocks.GLOOMWOOD_WOOD.get().defaultBlockState();

        // 1. Tronco: un blocco 2x2 o 3x3, con il piede che sprofonda un po'.
        for (int dx = 0; dx < lato; dx++) {
            for (int dz = 0; dz < lato; dz++) {
                for (int y = 0; y < altezza; y++) {
                    metti(level, origine.offset(dx + spostX[y], y, dz + spostZ[y]), tronco, legno);
                }
                // The buried foot uses the unshifted base columns and extends downward, at most 6
                // blocks, until it meets the first block that is not libero.
                for (int y = -1; y >= -6 && libero(level.getBlockState(origine.offset(dx, y, dz))); y--) {
                    metti(level, origine.offset(dx, y, dz), tronco, legno);
                }
            }
        }

        // 2. Mensole: funghi sporgenti lungo il tronco.
        int mensole = r.nextInt(5);
        for (int i = 0; i < mensole; i++) {
            // Heights 2..9 always fall on the trunk, since altezza is at least 22.
            int y = 2 + r.nextInt(8);
            Direction verso = Direction.Plane.HORIZONTAL.getRandomDirection(r);
            int lungo = r.nextInt(lato);
            // Picks a column on the trunk face that verso points to; relative(verso) then steps
            // one block outside it. With lato 2 and EAST, dx is 1 and dz is 0 or 1.
            int dx = verso == Direction.EAST ? lato - 1 : (verso == Direction.WEST ? 0 : lungo);
            int dz = verso == Direction.SOUTH ? lato - 1 : (verso == Direction.NORTH ? 0 : lungo);
            BlockPos fungo = origine.offset(dx + spostX[y], y, dz + spostZ[y]).relative(verso);
            // Fungi need real air, not just a libero block, so they never replace plants or
            // leaves.
            if (Terreno.scrivibile(level, fungo) && level.getBlockState(fungo).isAir()) {
                level.setBlock(fungo, ModBlocks.SHELF_FUNGUS.get().defaultBlockState()
                        .setValue(FungoMensola.FACING, verso)
                        .setValue(FungoMensola.VARIANTE, r.nextInt(3)), Block.UPDATE_CLIENTS);
            }
        }

        // 3. Radici visibili che si allargano sul terreno, curve e ruvide.
        int radici = 4 + r.nextInt(3) + (lato == 3 ? 1 : 0);
        for (int i = 0; i < radici; i++) {
            // Roots are spaced evenly around the trunk with up to 0.7 of a slot of jitter. With 5
            // roots the slot is 72°, so root 2 starts between 144° and about 194°.
            double angolo = (i + r.nextDouble() * 0.7) * Math.PI * 2 / radici;
            double x = cx + Math.cos(angolo) * lato / 2.0;
            double z = cz + Math.sin(angolo) * lato / 2.0;
            double y = origine.getY() + 1 + r.nextInt(3);
            int passi = 4 + r.nextInt(5);
            // The turn rate lies in −0.25..0.25; half of it is applied each step, so each root
            // bends steadily to one side.
            double curva = (r.nextDouble() - 0.5) * 0.5;
            // 8–16 half-block steps, dropping 0.3–0.55 per step, so each root descends as it
            // spreads.
            for (int s = 0; s < passi * 2; s++) {
                angolo += curva * 0.5;
                x += Math.cos(angolo) * 0.5;
                z += Math.sin(angolo) * 0.5;
                y -= 0.3 + r.nextDouble() * 0.25;
                BlockPos p = BlockPos.containing(x, y, z);
                BlockState qui = level.getBlockState(p);
                // In free space the root places wood and fills below it. Into dirt it replaces the
                // block and keeps going. Through its own wood it passes. Anything else ends the
                // root.
                if (libero(qui)) {
                    metti(level, p, corteccia, legno);
                    // riempie il vuoto sotto la radice, al massimo per due blocchi
                    BlockPos sotto = p.below();
                    while (libero(level.getBlockState(sotto)) && sotto.getY() > p.getY() - 3) {
                        metti(level, sotto, corteccia, legno);
                        sotto = sotto.below();
                    }
                } else if (qui.is(BlockTags.DIRT)) {
                    metti(level, p, corteccia, legno);
                    // Once a root buried in dirt is more than 2 blocks below the origin, it ends.
                    if (y < origine.getY() - 2) {
                        break;
                    }
                } else if (!legno.contains(p)) {
                    break;
                }
            }
        }

        // 4. Rami massicci: partono dal tronco e finiscono in una massa di foglie.
        int rami = 3 + r.nextInt(3);
        for (int i = 0; i < rami; i++) {
            double angolo = (i + r.nextDouble() * 0.5) * Math.PI * 2 / rami;
            double ax = Math.cos(angolo);
            double az = Math.sin(angolo);
            // Branches start between 60% and about 85% of the trunk height. With altezza 30 that
            // is 18 + nextInt(7), so 18..24. Math.max keeps the bound of nextInt positive.
            int partenza = (int) (altezza * 0.6) + r.nextInt(Math.max(1, (int) (altezza * 0.25)));
            double lunghezza = 3 + r.nextInt(3) + lato;
            // The branch starts on the trunk surface at the trunk's shifted position for that
            // height.
            double x = cx + spostX[partenza] + ax * lato / 2.0;
            double y = origine.getY() + partenza;
            double z = cz + spostZ[partenza] + az * lato / 2.0;
            // fianco is the side used for thickening: south for branches that run mostly
            // east–west, east otherwise, so the extra blocks widen the branch sideways.
            Direction fianco = Math.abs(ax) > Math.abs(az) ? Direction.SOUTH : Direction.EAST;
            BlockPos punta = null;
            // Steps of 0.4 rise 0.22 each. Lunghezza 6 gives 15 steps and a rise of 3.3 blocks.
            for (double s = 0; s < lunghezza; s += 0.4) {
                x += ax * 0.4;
                z += az * 0.4;
                y += 0.22;
                BlockPos p = BlockPos.containing(x, y, z);
                // The branch stops at the first obstacle that is not this tree's wood; punta stays
                // on the last block placed.
                if (!libero(level.getBlockState(p)) && !legno.contains(p)) {
                    break;
                }
                metti(level, p, corteccia, legno);
                // Only the first half is thickened, with blocks below, beside and diagonally
                // below.
                if (s < lunghezza * 0.5) {
                    // raddoppia il ramo sul primo tratto, spessore massiccio
                    for (BlockPos q : new BlockPos[] {p.below(), p.relative(fianco), p.below().relative(fianco)}) {
                        if (libero(level.getBlockState(q))) {
                            metti(level, q, corteccia, legno);
                        }
                    }
                }
                punta = p;
            }
            // punta is still null only when the very first step was blocked, and then the branch
            // gets no leaf mass.
            if (punta != null) {
                massa(level, r, punta.getX() + 0.5, punta.getY() + 1, punta.getZ() + 0.5,
                        4 + r.nextInt(2), 2, corteccia, legno, foglie);
            }
        }

        // 5. Chioma gigantesca e irregolare, con qualche lobo laterale collegato da legno.
        int cima = origine.getY() + altezza;
        // Moving the centre by the top offset seats the crown on the leaned trunk; the lobes below
        // measure from this shifted centre as well.
        cx += spostX[altezza];
        cz += spostZ[altezza];
        // The main crown has a radius of 6–7 (one more for 3x3) and a vertical half-height of 4.
        massa(level, r, cx, cima, cz, 6 + r.nextInt(2) + (lato == 3 ? 1 : 0), 4, corteccia, legno, foglie);
        int altre = 2 + r.nextInt(2);
        for (int i = 0; i < altre; i++) {
            double angolo = r.nextDouble() * Math.PI * 2;
            // Lobe centres lie 3–5 blocks out from the crown centre and 2–4 blocks below the trunk
            // top.
            double distanza = 3.0 + r.nextDouble() * 2.0;
            double mx = cx + Math.cos(angolo) * distanza;
            double mz = cz + Math.sin(angolo) * distanza;
            int my = cima - 2 - r.nextInt(3);
            // A wood bridge runs one block under the lobe centre, every half block from the crown
            // centre out to the lobe.
            for (double s = 0; s <= distanza; s += 0.5) {
                BlockPos p = BlockPos.containing(cx + Math.cos(angolo) * s, my - 1, cz + Math.sin(angolo) * s);
                if (libero(level.getBlockState(p)) || legno.contains(p)) {
                    metti(level, p, corteccia, legno);
                }
            }
            massa(level, r, mx, my, mz, 5 + r.nextInt(2), 3, corteccia, legno, foglie);
        }

        // 6. Qualche filo di foglie penzola dalla chioma.
        Set<BlockPos> pendenti = new HashSet<>();
        for (BlockPos f : foglie) {
            // Only leaves with no leaf directly beneath can start a strand, with a 1-in-5 chance
            // and a length of 1–3 blocks.
            if (!foglie.contains(f.below()) && r.nextInt(5) == 0) {
                int giu = 1 + r.nextInt(3);
                for (int k = 1; k <= giu; k++) {
                    pendenti.add(f.below(k));
                }
            }
        }
        foglie.addAll(pendenti);

        // Leaves are written only here, after every wood position is known; legno is passed along
        // with them.
        Terreno.piazzaFoglie(level, legno, foglie,
                ModBlocks.GLOOMWOOD_LEAVES.get().defaultBlockState());
        return true;
    }

    /** Ellissoide di foglie appena irregolare, con raggi di legno alla base. */
    private static void massa(WorldGenLevel level, RandomSource r, double cx, int cy, double cz,
                              int raggio, int alto, BlockState corteccia,
                              Set<BlockPos> legno, Set<BlockPos> foglie) {
        // The loops scan a bounding box; y goes one layer past the ellipsoid top.
        for (int x = (int) Math.floor(cx - raggio); x <= cx + raggio; x++) {
            for (int z = (int) Math.floor(cz - raggio); z <= cz + raggio; z++) {
                for (int y = cy - alto; y <= cy + alto + 1; y++) {
                    // Adding 0.5 measures from block centres, and each axis is divided by its
                    // radius, so ≤1 means inside the ellipsoid.
                    double dx = (x + 0.5 - cx) / raggio;
                    double dz = (z + 0.5 - cz) / raggio;
                    // Scaling dy by 1.4 below the centre flattens the underside. With alto 4, the
                    // layer cy−3 gives 1.05 and is dropped, so the lowest leaves sit at cy−2.
                    double dy = (y - cy) / (double) alto;
                    if (dy < 0) {
                        dy *= 1.4; // chioma più schiacciata sotto il centro
                    }
                    // The threshold shrinks randomly by up to 6% per block, which roughens the
                    // edge. A block at distance 0.97 survives only when the float is 0.5 or less.
                    if (dx * dx + dy * dy + dz * dz <= 1.0 - r.nextFloat() * 0.06) {
                        foglie.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
        // Six wood spokes at roughly 60° spacing, one block below the centre, reach out to
        // raggio−2.5. Radius 6 gives 7 points, from 0 to 3.0.
        BlockPos centro = BlockPos.containing(cx, cy - 1, cz);
        for (int k = 0; k < 6; k++) {
            double angolo = k * Math.PI / 3 + r.nextDouble() * 0.4;
            for (double s = 0; s < raggio - 2.5; s += 0.5) {
                BlockPos p = BlockPos.containing(cx + Math.cos(angolo) * s, centro.getY(), cz + Math.sin(angolo) * s);
                if (libero(level.getBlockState(p)) || legno.contains(p)) {
                    metti(level, p, corteccia, legno);
                }
            }
        }
    }

    /**
     * Skips positions that Terreno.scrivibile rejects, forces the Y axis on pillar states so logs
     * stand vertical, and stores an immutable copy so set entries cannot change afterwards.
     */
    private static void metti(WorldGenLevel level, BlockPos p, BlockState stato, Set<BlockPos> legno) {
        if (!Terreno.scrivibile(level, p)) {
            return;
        }
        level.setBlock(p, stato.hasProperty(RotatedPillarBlock.AXIS)
                ? stato.setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y) : stato,
                Block.UPDATE_NEIGHBORS | Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
        legno.add(p.immutable());
    }

    /**
     * Leaves count as free space, so this tree can grow through leaves already in place.
     */
    private static boolean libero(BlockState stato) {
        return stato.isAir() || stato.is(BlockTags.REPLACEABLE_BY_TREES)
                || stato.is(BlockTags.LEAVES) || stato.canBeReplaced();
    }
}
