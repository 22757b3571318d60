/*
 * A low bush plant that differs from BushBlock only in its outline, a fixed flat slab over the
 * whole block footprint one sixteenth high. Where it may be placed and where it survives are left
 * to BushBlock.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Trifoglio: pianta bassa, piatta sul terreno. */
public class Trifoglio extends BushBlock {
    /**
     * codec returns this, so the block type is rebuilt from its properties alone.
     */
    public static final MapCodec<Trifoglio> CODEC = simpleCodec(Trifoglio::new);

    /**
     * The same shape serves every state, because the block adds no properties of its own.
     */
    private static final VoxelShape FORMA = box(0, 0, 0, 16, 1, 16);

    public Trifoglio(BlockBehaviour.Properties proprieta) {
        super(proprieta);
    }

    @Override
    protected MapCodec<Trifoglio> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FORMA;
    }
}
