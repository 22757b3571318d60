/*
 * Places a rotten stump on the ground that Terreno.suolo returns. It allows up to two blocks of
 * standing water and checks the whole column before writing anything. It then builds logs topped
 * with a stripped log, sometimes adds a side stub, and scatters shelf fungi above the water line.
 * Any failed check returns false with nothing placed.
 */
package it.darkforest.worldgen;

import it.darkforest.block.FungoMensola;
import it.darkforest.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class CeppoMarcio extends Feature<NoneFeatureConfiguration> {

    public CeppoMarcio() {
        super(NoneFeatureConfiguration.CODEC);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.level();
        RandomSource r = context.random();
        BlockPos base = Terreno.suolo(level, context.origin());
        if (base == null) {
            return false;
        }

        // Può sorgere anche in piccoli avvallamenti pieni d'acqua.
        int acqua = 0;
        // Counting starts at base itself and stops at 3, so acqua 3 means water at least three
        // deep, which is refused.
        while (acqua < 3 && level.getFluidState(base.above(acqua)).is(FluidTags.WATER)) {
            acqua++;
        }
        if (acqua > 2) {
            return false;
        }
        // Height is 1 + acqua + 0..2, and water fills base..base+acqua−1, so the top block always
        // ends up above the water.
        int alto = 1 + acqua + r.nextInt(3);
        for (int y = 0; y < alto; y++) {
            if (!Terreno.scrivibile(level, base.above(y))
                    || !Terreno.libero(level.getBlockState(base.above(y)))) {
                return false;
            }
        }

        BlockState tronco = ModBlocks.GNARLWOOD.tronco.get().defaultBlockState();
        // Every block except the top is a log; a height of 1 leaves only the stripped top.
        for (int y = 0; y < alto - 1; y++) {
            level.setBlock(base.above(y), tronco, Block.UPDATE_CLIENTS);
        }
        // La sezione tagliata in cima, scortecciata.
        BlockPos cima = base.above(alto - 1);
        level.setBlock(cima, ModBlocks.GNARLWOOD.troncoScortecciato.get().defaultBlockState(), Block.UPDATE_CLIENTS);
        // A volte un moncone sporge di lato sotto la sezione.
        if (alto >= 2 && r.nextInt(3) == 0) {
            BlockPos moncone = cima.below().relative(Direction.Plane.HORIZONTAL.getRandomDirection(r));
            if (Terreno.scrivibile(level, moncone) && Terreno.libero(level.getBlockState(moncone))) {
                level.setBlock(moncone, ModBlocks.GNARLWOOD.legno.get().defaultBlockState(), Block.UPDATE_CLIENTS);
            }
        }

        // Funghi mensola sul fusto, solo sopra il livello dell'acqua.
        for (int y = acqua; y < alto; y++) {
            if (r.nextInt(3) <= 0) {
                Direction verso = Direction.Plane.HORIZONTAL.getRandomDirection(r);
                BlockPos fungo = base.above(y).relative(verso);
                if (Terreno.scrivibile(level, fungo) && level.getBlockState(fungo).isAir()) {
                    level.setBlock(fungo, ModBlocks.SHELF_FUNGUS.get().defaultBlockState()
                            .setValue(FungoMensola.FACING, verso)
                            .setValue(FungoMensola.VARIANTE, r.nextInt(3)), Block.UPDATE_CLIENTS);
                }
            }
        }
        return true;
    }
}
