package it.darkforest.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ragnatela di rovi temporanea: a differenza di quella comune si sfalda da sola
 * dopo {@link #DURATA} tick, senza lasciare drop.
 */
public class RagnatelaRovi extends WebBlock {

    /** Quanto regge la ragnatela, in tick. */
    private static final int DURATA = 100;

    public RagnatelaRovi(BlockBehaviour.Properties proprieta) {
        super(proprieta);
    }

    @Override
    protected void onPlace(BlockState stato, Level level, BlockPos pos, BlockState prima, boolean spostato) {
        super.onPlace(stato, level, pos, prima, spostato);
        // Every placement schedules a removal 100 ticks later, which is 5 seconds.
        level.scheduleTick(pos, this, DURATA);
    }

    @Override
    protected void tick(BlockState stato, ServerLevel level, BlockPos pos, RandomSource random) {
        // False removes the web without drops.
        level.destroyBlock(pos, false);
    }
}
