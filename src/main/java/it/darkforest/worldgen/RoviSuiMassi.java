/*
 * Scatters climbing bramble vines around the placement origin. It makes 48 random tries in a box
 * around the origin. Each try takes an empty, writable block and checks its four horizontal
 * neighbours in shuffled order. It attaches a vine to the first neighbour that VineBlock accepts,
 * then may hang copies of it below. The method returns true when at least one vine was placed.
 */
package it.darkforest.worldgen;

import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Rovi rampicanti sparsi attorno all'origine, attaccati a un blocco vicino
 * che li possa reggere e a volte prolungati di qualche blocco verso il basso.
 */
public class RoviSuiMassi extends Feature<NoneFeatureConfiguration> {

    public RoviSuiMassi() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> contesto) {
        WorldGenLevel livello = contesto.level();
        RandomSource r = contesto.random();
        BlockPos origine = contesto.origin();
        boolean messo = false;

        for (int i = 0; i < 48; i++) {
            // nextInt(13) - 6 spans -6..6 and nextInt(7) - 2 spans -2..4, so the box reaches
            // further above the origin than below it.
            BlockPos p = origine.offset(r.nextInt(13) - 6, r.nextInt(7) - 2, r.nextInt(13) - 6);
            if (!livello.isEmptyBlock(p) || !Terreno.scrivibile(livello, p)) continue;
            // Shuffling keeps the chosen supporting face from always favouring one side.
            for (Direction verso : Direction.Plane.HORIZONTAL.shuffledCopy(r)) {
                if (!VineBlock.isAcceptableNeighbour(livello, p.relative(verso), verso)) continue;

                // Only the face toward the accepted neighbour is set true, so each vine hangs from
                // exactly one side.
                BlockState rovo = ModBlocks.BRAMBLE_VINES.get().defaultBlockState().setValue(VineBlock.getPropertyForFace(verso), true);
                livello.setBlock(p, rovo, Block.UPDATE_CLIENTS);
                messo = true;

                // Si sfrangia verso il basso.
                for (int k = 1; k <= r.nextInt(3); k++) {
                    BlockPos sotto = p.below(k);
                    // Stops at the first occupied or unwritable block, so a hanging strand never
                    // skips a gap.
                    if (!livello.isEmptyBlock(sotto) || !Terreno.scrivibile(livello, sotto)) break;
                    livello.setBlock(sotto, rovo, Block.UPDATE_CLIENTS);
                }
                // Only one face is used per try, even when several neighbours could hold a vine.
                break;
            }
        }
        return messo;
    }
}
