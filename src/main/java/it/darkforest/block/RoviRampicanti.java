package it.darkforest.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * I rovi rampicanti: tralci spinosi che si arrampicano come la vite, sui quattro lati e sul
 * soffitto, e graffiano chi li attraversa.
 */
public class RoviRampicanti extends VineBlock {

    public RoviRampicanti(BlockBehaviour.Properties proprieta) {
        super(proprieta);
    }

    @Override
    protected void entityInside(BlockState stato, Level level, BlockPos pos, Entity entita) {
        Graffio.spine(stato, level, pos, entita, 0.8D);
    }
}
