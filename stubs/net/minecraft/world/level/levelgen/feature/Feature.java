// Stand-in for Minecraft's Feature (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

/**
 * Only random_patch and simple_block are registered here, as inline classes; the game registers
 * many more features, each in its own class.
 */
public abstract class Feature<FC extends FeatureConfiguration> {
    public static final Feature<RandomPatchConfiguration> RANDOM_PATCH = register("random_patch", new Feature<>(RandomPatchConfiguration.CODEC) {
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
    });
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = register("simple_block", new Feature<>(SimpleBlockConfiguration.CODEC) {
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
    });

    private final MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    public Feature(Codec<FC> codec) {
        this.configuredCodec = codec.fieldOf("config").xmap(c -> new ConfiguredFeature<>(this, c), ConfiguredFeature::config);
    }

    public MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() {
        return configuredCodec;
    }

    private static <F extends Feature<?>> F register(String name, F feature) {
        return Registry.register(BuiltInRegistries.FEATURE, ResourceLocation.withDefaultNamespace(name), feature);
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}
