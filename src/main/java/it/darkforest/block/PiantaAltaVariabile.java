/*
 * Places a two-block plant whose variant comes from the placement click and is carried to the
 * upper half. getStateForPlacement builds the lower state first; setPlacedBy then writes the upper
 * block from that same state.
 */
package it.darkforest.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Pianta alta su due blocchi con quattro varianti: la variante si sceglie al
 * piazzamento e la metà alta la riceve dalla bassa.
 */
public class PiantaAltaVariabile extends DoublePlantBlock {

    public static final MapCodec<PiantaAltaVariabile> CODEC = simpleCodec(PiantaAltaVariabile::new);

    /**
     * Both halves hold the same value, because the upper state is copied from the lower one.
     */
    public static final IntegerProperty VARIANTE = IntegerProperty.create("variant", 0, 3);

    public PiantaAltaVariabile(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(HALF, DoubleBlockHalf.LOWER).setValue(VARIANTE, 0));
    }

    @Override
    public MapCodec<? extends PiantaAltaVariabile> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent adds HALF here, and both halves depend on it, so this call must stay.
        super.createBlockStateDefinition(builder);
        builder.add(VARIANTE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState stato = super.getStateForPlacement(context);
        // A null from the parent means placement was refused and is passed on unchanged.
        return stato == null ? null : stato.setValue(VARIANTE, Clic.scelta(context, 4, 1));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        BlockPos sopra = pos.above();
        // Only the HALF value changes, so the upper half keeps the variant, and the parent's
        // setPlacedBy is never called.
        level.setBlock(sopra, copyWaterloggedFrom(level, sopra, state.setValue(HALF, DoubleBlockHalf.UPPER)), Block.UPDATE_ALL);
    }
}
