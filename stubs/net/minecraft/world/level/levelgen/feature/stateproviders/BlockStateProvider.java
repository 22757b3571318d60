// Stand-in for Minecraft's BlockStateProvider (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    public static final Codec<BlockStateProvider> CODEC = BuiltInRegistries.BLOCKSTATE_PROVIDER_TYPE.byNameCodec()
            .dispatch("type", BlockStateProvider::type, BlockStateProviderType::codec);

    protected abstract BlockStateProviderType<?> type();

    public static SimpleStateProvider simple(Block block) {
        return new SimpleStateProvider(block.defaultBlockState());
    }

    public abstract BlockState getState(RandomSource random, BlockPos pos);
}
