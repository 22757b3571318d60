// Stand-in for Minecraft's TallGrassBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class TallGrassBlock extends BushBlock implements BonemealableBlock {
    public TallGrassBlock(Properties properties) { super(properties); }

    /**
     * Minecraft places the tall plant only when it can survive here and the block above is empty;
     * this stub checks only the empty block above here and tests survival later, in
     * performBonemeal.
     */
    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return level.isEmptyBlock(pos.above()); }

    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        Block tall = state.is(Blocks.FERN) ? Blocks.LARGE_FERN : Blocks.TALL_GRASS;
        if (tall.defaultBlockState().canSurvive(level, pos)) DoublePlantBlock.placeAt(level, tall.defaultBlockState(), pos, UPDATE_CLIENTS);
    }
}
