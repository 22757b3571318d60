/*
 * Generates one dead tree, possibly standing in up to two blocks of water. place checks the ground
 * and water depth, plans a leaning trunk as a list of positions and aborts if any trunk cell above
 * the water is occupied, then writes the trunk, joints, base roots and knees, either a broken top
 * or several branches, shelf fungi and, on one intact tree in three, leaves around the branch
 * tips. Every wood write goes through metti, which records positions in the shared legno set so
 * later wood may overwrite earlier wood.
 */
package it.darkforest.worldgen;

import it.darkforest.block.FungoMensola;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Una quercia morta di Gnarlwood: tronco storto, rami, radici e funghi a
 * mensola. Può nascere in acqua bassa; a volte è spezzata, a volte ha ancora
 * qualche foglia.
 */
public class QuerciaMorta extends Feature<NoneFeatureConfiguration> {

    public QuerciaMorta() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        /* Solo su terra, ghiaia, sabbia o argilla. */
        BlockState sotto = level.getBlockState(origin.below());
        if (!sotto.is(BlockTags.DIRT) && !sotto.is(Blocks.GRAVEL)
                && !sotto.is(Blocks.SAND) && !sotto.is(Blocks.CLAY)) return false;

        // The loop stops at 4; a depth of 3 or more rejects the tree, so acqua is 0, 1 or 2 from
        // here on.
        int acqua = 0;
        while (acqua < 4 && level.getFluidState(origin.above(acqua)).is(FluidTags.WATER)) acqua++;
        if (acqua > 2) return false;

        boolean spezzata = random.nextInt(5) == 0;
        /* Una quercia intera su tre ha ancora foglie. */
        boolean chioma = !spezzata && random.nextInt(3) == 0;
        // Broken trees are 3..5 tall and whole ones 7..11, and each water block adds one so the
        // part above water keeps that height; a whole roll of 9 with acqua 2 gives 11.
        int altezza = spezzata
                ? 3 + random.nextInt(3)
                : 7 + random.nextInt(5);
        altezza += acqua;

        // Checked before any block is written, with a margin of 6 above the trunk top for the
        // branches and leaves built from it.
        if (origin.getY() + altezza + 6 >= level.getMaxBuildHeight()) return false;

        Direction pende = Direction.Plane.HORIZONTAL.getRandomDirection(random);

        List<BlockPos> tronco = new ArrayList<>();
        List<BlockPos> giunte = new ArrayList<>();
        BlockPos cursore = origin;

        for (int y = 0; y < altezza; y++) {
            // Levels 0..acqua+1 and the top level never kink; otherwise a 22% draw records the
            // current cell as a joint and shifts the cursor sideways, toward pende two times in
            // three, so the joint sits above the previous trunk cell and beside the shifted one,
            // keeping the wood connected.
            if (y > acqua + 1 && y < altezza - 1 && random.nextFloat() < 0.22f) {
                Direction lato = random.nextInt(3) == 0 ? Direction.Plane.HORIZONTAL.getRandomDirection(random) : pende;
                giunte.add(cursore);
                cursore = cursore.relative(lato);
            }
            tronco.add(cursore);
            cursore = cursore.above();
        }

        /* Sopra l'acqua il tronco deve trovare spazio libero. */
        for (BlockPos p : tronco) {
            // Cells below the water surface are not checked, so only the part above water must
            // find free space; any failure returns before anything is written.
            if (p.getY() >= origin.getY() + acqua && !Terreno.libero(level.getBlockState(p))) return false;
        }

        Set<BlockPos> legno = new HashSet<>();
        /* Tronco per il fusto, legno con corteccia per giunte, rami e radici. */
        BlockState troncoStato = ModBlocks.GNARLWOOD.tronco.get().defaultBlockState();
        BlockState corteccia = ModBlocks.GNARLWOOD.legno.get().defaultBlockState();
        for (BlockPos p : tronco) metti(level, p, troncoStato, legno);
        for (BlockPos p : giunte) metti(level, p, corteccia, legno);

        // Since the lowest levels never kink, origin.above(acqua) is always the trunk cell at the
        // water surface, where the roots start.
        BlockPos cima = tronco.get(tronco.size() - 1);
        BlockPos baseAria = origin.above(acqua);

        piede(level, random, baseAria, corteccia, legno);

        ginocchia(level, random, origin, acqua, corteccia, legno);

        List<BlockPos> apici = new ArrayList<>();
        if (spezzata) {
            if (Terreno.scrivibile(level, cima))
                level.setBlock(cima, ModBlocks.GNARLWOOD.troncoScortecciato.get().defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
            // The bound is redrawn on each pass: the first stub always comes, a second one with a
            // 50% chance.
            for (int i = 0; i < 1 + random.nextInt(2); i++) {
                // Picks the cell two or three below the top, never below index acqua; the smallest
                // broken tree, 3 plus acqua tall, still gives index acqua.
                BlockPos m = tronco.get(Math.max(acqua, tronco.size() - 2 - random.nextInt(2)));
                Direction d = Direction.Plane.HORIZONTAL.getRandomDirection(random);
                metti(level, m.relative(d), corteccia, legno);
            }
        } else {
            int rami = 3 + random.nextInt(3);
            double base = random.nextDouble() * Math.PI * 2;
            for (int i = 0; i < rami; i++) {
                // Branches start from 45% of the trunk upward, clamped between acqua+2 and the
                // cell below the top; with 10 cells, acqua 0 and 4 branches the indices are 4, 5,
                // 7 and 8.
                int indice = Math.min(tronco.size() - 2, Math.max(acqua + 2,
                        (int) (tronco.size() * (0.45 + i * 0.5 / rami))));
                // Multiplying the even spacing by 1.37 scatters the branches around the trunk
                // instead of a regular fan, plus up to 0.3 radians of jitter either way.
                double angolo = base + (Math.PI * 2 * i / rami) * 1.37 + (random.nextDouble() - 0.5) * 0.6;
                apici.add(ramo(level, random, tronco.get(indice), angolo, corteccia, legno));
            }
            // One extra branch grows from the top cell; its tip also collects leaves.
            apici.add(ramo(level, random, cima, random.nextDouble() * Math.PI * 2, corteccia, legno));
        }

        /* Funghi a mensola sui lati del tronco, sopra l'acqua. */
        for (BlockPos p : tronco) {
            // Each trunk cell at least one block above the water gets a fungus with a one in seven
            // chance.
            if (p.getY() < origin.getY() + acqua + 1 || random.nextInt(7) > 0) continue;
            Direction lato = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            BlockPos fungo = p.relative(lato);
            if (!Terreno.scrivibile(level, fungo) || !level.getBlockState(fungo).isAir()) continue;
            level.setBlock(fungo, ModBlocks.SHELF_FUNGUS.get().defaultBlockState()
                    .setValue(FungoMensola.FACING, lato)
                    .setValue(FungoMensola.VARIANTE, random.nextInt(3)), Block.UPDATE_CLIENTS);
        }

        if (chioma) {
            Set<BlockPos> foglie = new HashSet<>();
            for (BlockPos apice : apici) {
                for (int dx = -2; dx <= 2; dx++)
                    for (int dy = -1; dy <= 1; dy++)
                        for (int dz = -2; dz <= 2; dz++) {
                            // Height counts double, so the clump is flat: dx 2 with dy 0 gives 4
                            // and is kept, dx 2 with dz 1 gives 5 and is not; cells within 1.5
                            // fill at 85%, the rest at 45%.
                            double d = dx * dx + dz * dz + dy * dy * 2;
                            if (d <= 4.5 && random.nextFloat() < (d <= 1.5 ? 0.85f : 0.45f))
                                foglie.add(apice.offset(dx, dy, dz));
                        }
            }
            Terreno.piazzaFoglie(level, legno, foglie, ModBlocks.GNARLWOOD.foglie.get().defaultBlockState());
        }

        return true;
    }

    /**
     * Walks a line of bark blocks from da and returns its last cell, the tip used for the leaves.
     */
    private static BlockPos ramo(WorldGenLevel level, RandomSource random, BlockPos da, double angolo, BlockState corteccia, Set<BlockPos> legno) {
        double x = da.getX() + 0.5;
        double y = da.getY() + 0.5;
        double z = da.getZ() + 0.5;
        BlockPos ultimo = da;

        int fuori = 2 + random.nextInt(3);
        int su = 2 + random.nextInt(2);
        // First fuori steps of 2..4 go out one block horizontally and rise with a 35% chance; then
        // su steps of 2..3 climb one block each while moving only 0.45 outward and wobbling the
        // angle.
        for (int s = 0; s < fuori + su; s++) {
            boolean gomito = s >= fuori;
            /* Prima il ramo va in fuori, poi piega e sale a ogni passo. */
            double passo = gomito ? 0.45 : 1.0;
            x += Math.cos(angolo) * passo;
            z += Math.sin(angolo) * passo;
            y += gomito ? 1.0 : (random.nextFloat() < 0.35f ? 1.0 : 0.0);
            if (gomito) angolo += (random.nextDouble() - 0.5) * 0.9;

            BlockPos p = BlockPos.containing(x, y, z);
            /* Un blocco di raccordo sui passi in diagonale, così il ramo resta unito. */
            if (p.getY() != ultimo.getY() && (p.getX() != ultimo.getX() || p.getZ() != ultimo.getZ()))
                metti(level, new BlockPos(p.getX(), ultimo.getY(), p.getZ()), corteccia, legno);
            metti(level, p, corteccia, legno);
            ultimo = p;

            // On the first climbing step, one branch in three gets a side twig at 1.3 radians off,
            // sometimes two blocks tall.
            if (s == fuori && random.nextInt(3) == 0) {
                double lato = angolo + (random.nextBoolean() ? 1.3 : -1.3);
                BlockPos c = BlockPos.containing(x + Math.cos(lato), y, z + Math.sin(lato));
                metti(level, c, corteccia, legno);
                if (random.nextBoolean()) metti(level, c.above(), corteccia, legno);
            }
        }
        return ultimo;
    }

    /** Radici ai lati della base del fusto, ognuna che scende fino a due
     *  blocchi finché trova spazio libero. */
    private static void piede(WorldGenLevel level, RandomSource random, BlockPos base, BlockState corteccia, Set<BlockPos> legno) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            // Each of the four sides gets a root two times in three.
            if (random.nextInt(3) == 0) continue;
            BlockPos p = base.relative(d);
            if (!Terreno.libero(level.getBlockState(p))) continue;
            metti(level, p, corteccia, legno);
            for (int k = 1; k <= 2 && Terreno.libero(level.getBlockState(p.below(k))); k++)
                metti(level, p.below(k), corteccia, legno);
        }
    }

    /** Ginocchia di legno attorno all'albero, più numerose se nasce in acqua. */
    private static void ginocchia(WorldGenLevel level, RandomSource random, BlockPos origin, int acqua, BlockState corteccia, Set<BlockPos> legno) {
        // Three to six knees when the tree stands in water, zero to two on dry ground.
        int quante = acqua > 0 ? 3 + random.nextInt(4) : random.nextInt(3);
        for (int i = 0; i < quante; i++) {
            double angolo = random.nextDouble() * Math.PI * 2;
            double distanza = 2.0 + random.nextDouble() * 1.5;
            BlockPos p = BlockPos.containing(origin.getX() + 0.5 + Math.cos(angolo) * distanza, origin.getY() + 3, origin.getZ() + 0.5 + Math.sin(angolo) * distanza);
            BlockPos fondo = Terreno.suolo(level, p);
            // Knees are placed 2 to 3.5 blocks from the center and dropped when no ground is found
            // or it lies more than one block above or below the origin.
            if (fondo == null || Math.abs(fondo.getY() - origin.getY()) > 1) continue;
            int sopraAcqua = 0;
            while (sopraAcqua < 3 && level.getFluidState(fondo.above(sopraAcqua)).is(FluidTags.WATER)) sopraAcqua++;
            // The knee rises through the local water, counted up to 3, and one more block,
            // sometimes two.
            int alta = sopraAcqua + 1 + (random.nextInt(3) == 0 ? 1 : 0);
            for (int k = 0; k < alta; k++) metti(level, fondo.above(k), corteccia, legno);
        }
    }

    /**
     * Writes only where Terreno.scrivibile allows and the cell is free or already this tree's
     * wood, then stores an immutable copy in legno so later wood may replace it.
     */
    private static void metti(WorldGenLevel level, BlockPos p, BlockState stato, Set<BlockPos> legno) {
        if (!Terreno.scrivibile(level, p)) return;
        if (Terreno.libero(level.getBlockState(p)) || legno.contains(p)) {
            level.setBlock(p, stato, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
            legno.add(p.immutable());
        }
    }
}
