// Stand-in for Minecraft's GrowingPlantHeadBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class GrowingPlantHeadBlock extends GrowingPlantBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_25;
    /**
     * Nothing here ticks the plant, but Minecraft's head block grows on random ticks with this
     * chance while AGE is below 25.
     */
    private final double growPerTickProbability;

    protected GrowingPlantHeadBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks,
            double growPerTickProbability) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
        this.growPerTickProbability = growPerTickProbability;
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }

    protected abstract int getBlocksToGrowWhenBonemealed(RandomSource random);

    protected abstract boolean canGrowInto(BlockState state);

    protected abstract Block getBodyBlock();

    @Override protected GrowingPlantHeadBlock getHeadBlock() { return this; }

    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        return canGrowInto(level.getBlockState(pos.relative(growthDirection)));
    }

    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = state.getValue(AGE);
        for (int n = getBlocksToGrowWhenBonemealed(random); n > 0 && canGrowInto(level.getBlockState(pos.relative(growthDirection))); n--) {
            // Here the old head becomes a body block directly, but Minecraft's head block does
            // this in its shape update instead.
            level.setBlockAndUpdate(pos, getBodyBlock().defaultBlockState());
            pos = pos.relative(growthDirection);
            age = Math.min(age + 1, 25);
            level.setBlockAndUpdate(pos, state.setValue(AGE, age));
        }
    }
}
