/*
 * Short grass that bone meal turns into the two-block tall golden grass instead of the vanilla
 * tall grass.
 */
package it.darkforest.block;

import it.darkforest.registry.ModBlocks;

import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * L'Erba Dorata bassa: con la farina d'ossa diventa Erba Dorata alta, se c'è spazio sopra.
 */
public class ErbaDorata extends TallGrassBlock {

    public ErbaDorata(Properties properties) { super(properties); }

    @Override
    public void performBonemeal(net.minecraft.server.level.ServerLevel level, net.minecraft.util.RandomSource random,
            net.minecraft.core.BlockPos pos, BlockState state) {
        net.minecraft.world.level.block.DoublePlantBlock alta =
                (net.minecraft.world.level.block.DoublePlantBlock) ModBlocks.TALL_GOLDEN_GRASS.get();
        // Both halves must fit: the lower half must be able to survive at pos and the block above
        // must be empty, otherwise nothing changes. The cast requires TALL_GOLDEN_GRASS to be a
        // DoublePlantBlock.
        if (alta.defaultBlockState().canSurvive(level, pos) && level.isEmptyBlock(pos.above()))
            net.minecraft.world.level.block.DoublePlantBlock.placeAt(level,
                    alta.defaultBlockState(), pos, net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
    }
}
