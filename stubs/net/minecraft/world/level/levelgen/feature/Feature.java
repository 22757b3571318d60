// Stand-in for Minecraft's Feature (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<RandomPatchConfiguration> RANDOM_PATCH = new Feature<>(null) {
        @Override
        public boolean place(FeaturePlaceContext<RandomPatchConfiguration> context) {
            RandomPatchConfiguration c = context.config();
            RandomSource r = context.random();
            BlockPos o = context.origin();
            int xz = c.xzSpread() + 1, y = c.ySpread() + 1, placed = 0;
            for (int i = 0; i < c.tries(); i++) {
                BlockPos p = new BlockPos(o.getX() + r.nextInt(xz) - r.nextInt(xz), o.getY() + r.nextInt(y) - r.nextInt(y),
                        o.getZ() + r.nextInt(xz) - r.nextInt(xz));
                if (c.feature().value().place(context.level(), context.chunkGenerator(), r, p)) placed++;
            }
            return placed > 0;
        }
    };
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = new Feature<>(null) {
        @Override
        public boolean place(FeaturePlaceContext<SimpleBlockConfiguration> context) {
            WorldGenLevel level = context.level();
            BlockPos pos = context.origin();
            BlockState state = context.config().toPlace().getState(context.random(), pos);
            if (!state.canSurvive(level, pos)) return false;
            if (state.getBlock() instanceof DoublePlantBlock) {
                if (!level.isEmptyBlock(pos.above())) return false;
                DoublePlantBlock.placeAt(level, state, pos, 2);
            } else {
                level.setBlock(pos, state, 2);
            }
            return true;
        }
    };

    public Feature(Codec<FC> codec) {
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}
