package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Giunco e tifa: piante alte due blocchi che crescono all'asciutto o con i piedi nell'acqua.
 */
public class Giunco extends DoublePlantBlock implements SimpleWaterloggedBlock {

    public static final MapCodec<Giunco> CODEC = simpleCodec(Giunco::new);

    /**
     * Bagnato: la metà sta in acqua ferma. DoublePlantBlock.placeAt lo copia dal fluido del posto,
     * così anche la generazione del mondo lo imposta; i modelli non ne tengono conto.
     */
    public static final BooleanProperty BAGNATO = BlockStateProperties.WATERLOGGED;

    public Giunco(BlockBehaviour.Properties proprieta) {
        super(proprieta);
        registerDefaultState(defaultBlockState().setValue(BAGNATO, false));
    }

    @Override
    public MapCodec<Giunco> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(BAGNATO);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The lower half takes the water of the clicked spot; setPlacedBy does the same above.
        BlockState stato = super.getStateForPlacement(context);
        return stato == null ? null : copyWaterloggedFrom(context.getLevel(), context.getClickedPos(), stato);
    }

    @Override
    protected FluidState getFluidState(BlockState stato) {
        return stato.getValue(BAGNATO) ? Fluids.WATER.getSource(false) : super.getFluidState(stato);
    }
}
