// Stand-in for Minecraft's GrowingPlantBodyBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * In this stub a body block whose tip is removed stays a body block, but Minecraft's
 * GrowingPlantBodyBlock turns it into the head in its shape update.
 */
public abstract class GrowingPlantBodyBlock extends GrowingPlantBlock implements BonemealableBlock {
    protected GrowingPlantBodyBlock(Properties properties, Direction growthDirection, VoxelShape shape, boolean scheduleFluidTicks) {
        super(properties, growthDirection, shape, scheduleFluidTicks);
    }

    @Nullable private BlockPos headPos(BlockGetter level, BlockPos pos) {
        do pos = pos.relative(growthDirection); while (level.getBlockState(pos).is(this));
        return level.getBlockState(pos).is(getHeadBlock()) ? pos : null;
    }

    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        BlockPos head = headPos(level, pos);
        return head != null && getHeadBlock().isValidBonemealTarget(level, head, level.getBlockState(head));
    }

    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }

    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        BlockPos head = headPos(level, pos);
        if (head != null) getHeadBlock().performBonemeal(level, random, head, level.getBlockState(head));
    }
}
