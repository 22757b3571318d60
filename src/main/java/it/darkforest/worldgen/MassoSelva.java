package it.darkforest.worldgen;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Un sasso o un masso sul terreno della selva, in tre misure.
 *
 * <p>Ogni blocco sceglie da sé il tipo di roccia, così un masso resta vario.
 * I massi hanno qualche chiazza di muschio in cima.
 */
public class MassoSelva extends Feature<NoneFeatureConfiguration> {

    public static final int SASSO = 0;
    public static final int MEDIO = 1;
    public static final int GRANDE = 2;
    private final int misura;

    /**
     * A misura other than SASSO or MEDIO gets the GRANDE sizes, but only GRANDE itself adds the
     * second mass.
     */
    public MassoSelva(int misura) {
        super(NoneFeatureConfiguration.CODEC);
        this.misura = misura;
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();

        BlockPos base = Terreno.suolo(level, context.origin());
        // If no ground is found, nothing is placed.
        if (base == null) return false;
        /* Solo sopra la terra. */
        if (!level.getBlockState(base.below()).is(BlockTags.DIRT)) return false;

        if (misura == SASSO) {
            pietra(level, random, base);
            // Half the time a side stone goes one block in a random horizontal direction. pietra
            // skips it if that spot is taken.
            if (random.nextBoolean()) pietra(level, random, base.relative(Direction.Plane.HORIZONTAL.getRandomDirection(random)));
            if (random.nextInt(3) == 0) pietra(level, random, base.above());
            return true;
        }

        // MEDIO has radius 1.5 to 2.5 and height 1.2 to 2.0. GRANDE has radius 2.5 to 3.5 and
        // height 3.5 to 5.0.
        double raggioE = misura == MEDIO ? 1.5 + random.nextDouble() : 2.5 + random.nextDouble();
        double altezzaE = misura == MEDIO ? 1.2 + random.nextDouble() * 0.8 : 3.5 + random.nextDouble() * 1.5;
        massa(level, random, base, raggioE, altezzaE);

        /* Il GRANDE ha un secondo masso più piccolo accanto. */
        if (misura == GRANDE) {
            // Offset from -2 to 2 on x and z, at the same height.
            BlockPos spostato = base.offset(random.nextInt(5) - 2, 0, random.nextInt(5) - 2);
            massa(level, random, spostato, raggioE * 0.7, altezzaE * 0.6);
        }
        return true;
    }

    /** Ellissoide dai bordi irregolari. */
    private static void massa(WorldGenLevel level, RandomSource random, BlockPos base, double raggioE, double altezzaE) {
        // Bounds round up: a radius of 2.3 scans x and z from -3 to 3.
        int gE = (int) Math.ceil(raggioE);
        int gA = (int) Math.ceil(altezzaE);
        for (int x = -gE; x <= gE; x++) {
            for (int z = -gE; z <= gE; z++) {
                BlockPos bordo = null;
                for (int y = -1; y <= gA; y++) {
                    double dx = x / raggioE;
                    double dz = z / raggioE;
                    // The +0.5 measures from block centres. y = -1 gives -0.5/altezzaE, so the
                    // layer under the ground falls inside too.
                    double dy = (y + 0.5) / altezzaE;
                    double dentro = dx * dx + dz * dz + dy * dy;
                    // Each block gets its own threshold between 0.85 and 1.0, which roughens the
                    // edge.
                    if (dentro <= 1.0 - random.nextFloat() * 0.15) {
                        BlockPos p = base.offset(x, y, z);
                        /* Parte da un blocco sotto il suolo, sostituendo anche la terra. */
                        if (Terreno.libero(level.getBlockState(p)) || level.getBlockState(p).is(BlockTags.DIRT)) {
                            pietra(level, random, p);
                            bordo = p;
                        }
                    }
                }
                /* Muschio sul blocco più alto della colonna, se sopra il suolo. */
                if (bordo != null && bordo.getY() > base.getY() && random.nextInt(5) < 3) {
                    // This happens in three columns out of five. The moss replaces the top stone,
                    // and UPDATE_CLIENTS sends the change to clients.
                    level.setBlock(bordo, ModBlocks.GLOOM_MOSS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /** Un blocco di roccia vanilla a caso, solo dove c'è spazio libero o terra. */
    private static void pietra(WorldGenLevel level, RandomSource random, BlockPos p) {
        if (!Terreno.libero(level.getBlockState(p)) && !level.getBlockState(p).is(BlockTags.DIRT)) return;
        // Out of ten: 5 stone, 2 andesite, 2 mossy cobblestone, 1 cobblestone.
        int pesca = random.nextInt(10);
        BlockState stato = pesca < 5 ? Blocks.STONE.defaultBlockState()
                : pesca < 7 ? Blocks.ANDESITE.defaultBlockState()
                : pesca < 9 ? Blocks.MOSSY_COBBLESTONE.defaultBlockState()
                : Blocks.COBBLESTONE.defaultBlockState();
        level.setBlock(p, stato, Block.UPDATE_CLIENTS);
    }
}
