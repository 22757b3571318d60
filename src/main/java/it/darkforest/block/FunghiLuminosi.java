/*
 * Small mushroom cluster whose POSIZIONE, one of nine layouts, is chosen by Clic.scelta from the
 * clicked point, so the same click point always gives the same layout. It shares the POSIZIONE
 * property object with FungoPallido. It can be placed on dirt, on logs or on any block with a
 * sturdy top face.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Funghi Luminosi: come per il Fungo Pallido, la disposizione (su 9) dipende dal punto cliccato
 * (Clic.scelta). Crescono su terra, tronchi o facce superiori solide.
 */
public class FunghiLuminosi extends BushBlock {

    public static final MapCodec<FunghiLuminosi> CODEC = simpleCodec(FunghiLuminosi::new);

    private static final VoxelShape FORMA = box(3, 0, 3, 13, 7, 13);

    /** Disposizione dei funghi nel blocco, condivisa con il Fungo Pallido. */
    public static final net.minecraft.world.level.block.state.properties.IntegerProperty POSIZIONE
            = FungoPallido.POSIZIONE;

    public FunghiLuminosi(Properties properties) {
        super(properties);
        // Layout 4 applies to every state not created through getStateForPlacement.
        registerDefaultState(stateDefinition.any().setValue(POSIZIONE, 4));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(POSIZIONE); }

    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Clic.scelta with 9 returns 0 to 8, so POSIZIONE must cover that range. The salt here is
        // 0.
        return defaultBlockState().setValue(POSIZIONE, Clic.scelta(ctx, 9, 0));
    }

    @Override protected MapCodec<FunghiLuminosi> codec() { return CODEC; }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return FORMA; }

    /**
     * state and pos refer to the block underneath, and passing any one of the three tests is
     * enough.
     */
    @Override protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.is(net.minecraft.tags.BlockTags.DIRT) || state.is(net.minecraft.tags.BlockTags.LOGS)
                || state.isFaceSturdy(level, pos, Direction.UP);
    }
}
