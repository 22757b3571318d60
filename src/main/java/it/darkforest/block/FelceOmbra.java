/*
 * Short fern-like bush, 12 by 12 and 13 high, that bone meal turns into the tall shadow fern. Any
 * empty block above makes it a valid target and every use succeeds, so performBonemeal places both
 * halves with a random VARIANTE.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * La Felce dell'Ombra bassa: con la farina d'ossa diventa la Felce dell'Ombra alta, con una
 * variante a caso fra quattro.
 */
public class FelceOmbra extends net.minecraft.world.level.block.BushBlock implements net.minecraft.world.level.block.BonemealableBlock {

    public static final MapCodec<FelceOmbra> CODEC = simpleCodec(FelceOmbra::new);

    private static final VoxelShape FORMA = box(2, 0, 2, 14, 13, 14);

    public FelceOmbra(Properties properties) { super(properties); }

    @Override protected MapCodec<FelceOmbra> codec() { return CODEC; }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return FORMA; }

    /**
     * Only the space above is checked; the ground under the lower half is not checked again here.
     */
    @Override
    public boolean isValidBonemealTarget(net.minecraft.world.level.LevelReader level, BlockPos pos,
            BlockState state) { return level.isEmptyBlock(pos.above()); }

    /**
     * There is no random chance: every application of bone meal counts as a success.
     */
    @Override
    public boolean isBonemealSuccess(net.minecraft.world.level.Level level, net.minecraft.util.RandomSource random,
            BlockPos pos, BlockState state) { return true; }

    @Override
    public void performBonemeal(net.minecraft.server.level.ServerLevel level, net.minecraft.util.RandomSource random,
            BlockPos pos, BlockState state) {
        // random.nextInt(4) gives 0 to 3, so VARIANTE must allow those four values. placeAt writes
        // both halves with UPDATE_CLIENTS.
        net.minecraft.world.level.block.DoublePlantBlock.placeAt(level,
                ModBlocks.TALL_SHADOW_FERN.get().defaultBlockState()
                        .setValue(it.darkforest.block.PiantaAltaVariabile.VARIANTE, random.nextInt(4)),
                pos, net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
    }
}
