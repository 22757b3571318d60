/*
 * A carpet that stays only on top of a block whose upper face is sturdy, and this check replaces
 * the inherited survival check.
 */
package it.darkforest.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** Tappeto del bosco: regge solo sopra una faccia solida. */
public class TappetoSelva extends CarpetBlock {
    public TappetoSelva(BlockBehaviour.Properties proprieta) {
        super(proprieta);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Air below, or any block whose top face isn't sturdy, fails the check, so the carpet
        // can't stay there.
        BlockPos sotto = pos.below();
        return level.getBlockState(sotto).isFaceSturdy(level, sotto, Direction.UP);
    }
}
