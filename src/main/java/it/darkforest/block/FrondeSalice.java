/*
 * Head and body blocks of a plant that hangs down and grows downward; each finds the other through
 * the ModBlocks registry. The head grows only into air, with a 0.1 chance per random growth tick.
 * Bone meal adds 1 to 3 blocks and leaves the body block behind the new tip.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fronde del Salice: la testa cresce verso il basso, solo nell'aria; la farina d'ossa la allunga
 * da 1 a 3 blocchi.
 */
public class FrondeSalice extends net.minecraft.world.level.block.GrowingPlantHeadBlock {

    public static final MapCodec<FrondeSalice> CODEC = simpleCodec(FrondeSalice::new);

    /**
     * The head is an 8 by 8 strip from y 9 to 16, hanging from the block above.
     */
    private static final VoxelShape FORMA = box(4, 9, 4, 12, 16, 12);

    public FrondeSalice(Properties properties) {
        super(properties, Direction.DOWN, FORMA, false, 0.1);
    }

    @Override protected MapCodec<FrondeSalice> codec() { return CODEC; }

    /**
     * nextInt(3) yields 0 to 2, so growth is 1 to 3 blocks.
     */
    @Override protected int getBlocksToGrowWhenBonemealed(net.minecraft.util.RandomSource random) { return 1 + random.nextInt(3); }

    @Override protected net.minecraft.world.level.block.Block getBodyBlock() { return ModBlocks.WILLOW_STRANDS_PLANT.get(); }

    /**
     * Water and any other non-air block stop the growth.
     */
    @Override protected boolean canGrowInto(BlockState state) { return state.isAir(); }

    /** Il corpo delle fronde. */
    public static class Pianta extends net.minecraft.world.level.block.GrowingPlantBodyBlock {

        public static final MapCodec<Pianta> CODEC = simpleCodec(Pianta::new);

        private static final VoxelShape FORMA = box(1, 0, 1, 15, 16, 15);

        public Pianta(Properties properties) {
            super(properties, Direction.DOWN, FORMA, false);
        }

        @Override protected MapCodec<Pianta> codec() { return CODEC; }

        /**
         * The cast requires WILLOW_STRANDS to be a GrowingPlantHeadBlock; it is the head paired
         * with this body.
         */
        @Override protected net.minecraft.world.level.block.GrowingPlantHeadBlock getHeadBlock() {
            return (net.minecraft.world.level.block.GrowingPlantHeadBlock) ModBlocks.WILLOW_STRANDS.get();
        }
    }
}
