/*
 * Builds a small bush on ground from Terreno.suolo that has dirt underneath. It puts one gloomwood
 * wood block at the base and surrounds it with a low dome of persistent leaves, placing each leaf
 * only where something below supports it.
 */
package it.darkforest.worldgen;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class CespuglioSelva extends Feature<NoneFeatureConfiguration> {

    public CespuglioSelva() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource r = context.random();
        BlockPos base = Terreno.suolo(level, context.origin());
        if (base == null || !level.getBlockState(base.below()).is(BlockTags.DIRT)) {
            return false;
        }
        level.setBlock(base, ModBlocks.GLOOMWOOD_WOOD.get().defaultBlockState(), Block.UPDATE_CLIENTS);

        // Un'ellisse compatta di foglie attorno al ceppo, appoggiata su ciò che c'è sotto.
        BlockState foglia = ModBlocks.GLOOMWOOD_LEAVES.get().defaultBlockState()
                .setValue(LeavesBlock.PERSISTENT, true);
        // The radius runs from 1.2 to 2.3, so rr is 2 or 3. Persistent leaves do not decay.
        double raggio = 1.2 + r.nextDouble() * 1.1;
        int rr = (int) Math.ceil(raggio);
        // The dome starts at the base level and grows upward only.
        for (int y = 0; y <= rr; y++) {
            for (int x = -rr; x <= rr; x++) {
                for (int z = -rr; z <= rr; z++) {
                    // The vertical term is divided by an extra 0.7, which squashes the dome: with
                    // raggio 2, one layer up alone scores about 0.36.
                    double d = (x * x + z * z) / (raggio * raggio) + (y * y) / (raggio * raggio * 0.7);
                    BlockPos p = base.offset(x, y, z);
                    BlockState qui = level.getBlockState(p);
                    BlockState sotto = level.getBlockState(p.below());
                    // Layers are filled bottom-up, so leaves placed in a lower layer can support
                    // the layer above.
                    boolean appoggiata = !Terreno.libero(sotto) || sotto.is(BlockTags.LEAVES);
                    // The threshold drops by up to 20% per block for a ragged outline, and
                    // existing leaves are left as they are.
                    if (d <= 1.0 - r.nextFloat() * 0.2 && appoggiata
                            && Terreno.libero(qui) && !qui.is(BlockTags.LEAVES)) {
                        level.setBlock(p, foglia, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
        return true;
    }
}
