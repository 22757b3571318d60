/*
 * Places one bramble bush at the origin with a random size and variant. It does so only if the
 * origin is empty, the state can survive there and, for a size that RovoAlto.grande marks large,
 * the block above is also empty. RovoAlto.piazza does the placing.
 */
package it.darkforest.worldgen;

import it.darkforest.block.RovoAlto;
import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class CespuglioRoviNelMondo extends Feature<NoneFeatureConfiguration> {

    public CespuglioRoviNelMondo() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource r = context.random();
        BlockPos pos = context.origin();
        // n runs 0..7: sizes 0 and 1 each come up with 3/8 odds, and size 2 with 2/8.
        int n = r.nextInt(8);
        int misura = n < 3 ? 0 : (n < 6 ? 1 : 2);
        BlockState stato = ModBlocks.BRAMBLE_BUSH.get().defaultBlockState()
                .setValue(RovoAlto.MISURA, misura)
                .setValue(RovoAlto.VARIANTE, r.nextInt(4));

        if (!level.isEmptyBlock(pos) || !stato.canSurvive(level, pos)
                || (RovoAlto.grande(stato) && !level.isEmptyBlock(pos.above()))) {
            return false;
        }
        RovoAlto.piazza(level, stato, pos, Block.UPDATE_CLIENTS);
        return true;
    }
}
