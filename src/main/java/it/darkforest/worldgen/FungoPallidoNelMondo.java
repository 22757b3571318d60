/*
 * Places one pale toadstool at the feature origin during world generation: a weighted draw picks
 * the growth stage, a uniform draw picks POSIZIONE from 0 to 8, and the block is placed only if
 * the origin is empty, the state can survive there and, for a tall state, the block above is empty
 * too.
 */
package it.darkforest.worldgen;

import it.darkforest.block.FungoPallido;
import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Seminatore del fungo pallido: piazza un fungo con uno stadio sorteggiato e
 * una posizione casuale.
 */
public class FungoPallidoNelMondo extends Feature<NoneFeatureConfiguration> {

    /**
     * Pesi per il sorteggio dello stadio, indicizzati sullo stadio 0..5 di
     * {@link FungoPallido#STADIO}.
     */
    private static final int[] PESI = {3, 2, 2, 3, 2, 1};

    public FungoPallidoNelMondo() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origine = context.origin();

        int stadio = scegliStadio(random);
        BlockState stato = ModBlocks.PALE_TOADSTOOL.get().defaultBlockState()
                .setValue(FungoPallido.STADIO, stadio)
                .setValue(FungoPallido.POSIZIONE, random.nextInt(9));

        if (!level.isEmptyBlock(origine) || !stato.canSurvive(level, origine)) {
            return false;
        }
        /* Un fungo alto occupa anche il blocco sopra. */
        if (FungoPallido.alto(stato) && !level.isEmptyBlock(origine.above())) {
            return false;
        }

        FungoPallido.piazza(level, stato, origine, Block.UPDATE_CLIENTS);
        return true;
    }

    private static int scegliStadio(RandomSource random) {
        int totale = 0;
        for (int peso : PESI) totale += peso;
        // The six weights sum to 13, so tiro runs 0..12; subtracting the weights in order, tiro 4
        // becomes 1 after stage 0 and -1 after stage 1, giving stage 1, so stage 0 comes out 3
        // times in 13 and stage 5 once.
        int tiro = random.nextInt(totale);
        for (int i = 0; i < PESI.length; i++) {
            tiro -= PESI[i];
            if (tiro < 0) return i;
        }
        return 0;
    }
}
