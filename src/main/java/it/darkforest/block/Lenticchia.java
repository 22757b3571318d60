package it.darkforest.block;

import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * La lenticchia d'acqua: come la ninfea, regge solo sull'acqua ferma.
 */
public class Lenticchia extends WaterlilyBlock {

    public Lenticchia(BlockBehaviour.Properties proprieta) {
        super(proprieta);
    }
}
