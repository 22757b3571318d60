// Stand-in for Minecraft's BlockPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    Codec<BlockPredicate> CODEC = BuiltInRegistries.BLOCK_PREDICATE_TYPE.byNameCodec().dispatch("type", BlockPredicate::type, BlockPredicateType::codec);
    BlockPredicate ONLY_IN_AIR_PREDICATE = matchesBlocks(Blocks.AIR);

    BlockPredicateType<?> type();

    static BlockPredicate matchesBlocks(Block... blocks) {
        return new MatchingBlocks(List.of(blocks));
    }

    static BlockPredicate matchesFluids(Fluid... fluids) {
        return new MatchingFluids(List.of(fluids));
    }

    static BlockPredicate anyOf(BlockPredicate... predicates) {
        return new AnyOf(List.of(predicates));
    }

    static BlockPredicate wouldSurvive(BlockState state, Vec3i offset) {
        // The offset is ignored, so survival is tested at pos itself; Minecraft tests at pos plus
        // offset.
        return new WouldSurvive(state);
    }

    record MatchingBlocks(List<Block> blocks) implements BlockPredicate {
        static final MapCodec<MatchingBlocks> CODEC = ExtraCodecs.compactListCodec(BuiltInRegistries.BLOCK.byNameCodec()).fieldOf("blocks")
                .xmap(MatchingBlocks::new, MatchingBlocks::blocks);

        @Override public boolean test(WorldGenLevel level, BlockPos pos) { return blocks.contains(level.getBlockState(pos).getBlock()); }

        @Override public BlockPredicateType<?> type() { return BlockPredicateType.MATCHING_BLOCKS; }
    }

    record MatchingFluids(List<Fluid> fluids) implements BlockPredicate {
        static final MapCodec<MatchingFluids> CODEC = ExtraCodecs.compactListCodec(BuiltInRegistries.FLUID.byNameCodec()).fieldOf("fluids")
                .xmap(MatchingFluids::new, MatchingFluids::fluids);

        @Override public boolean test(WorldGenLevel level, BlockPos pos) { return fluids.contains(level.getFluidState(pos).getType()); }

        @Override public BlockPredicateType<?> type() { return BlockPredicateType.MATCHING_FLUIDS; }
    }

    record AnyOf(List<BlockPredicate> predicates) implements BlockPredicate {
        static final MapCodec<AnyOf> CODEC = Codec.list(BlockPredicate.CODEC).fieldOf("predicates").xmap(AnyOf::new, AnyOf::predicates);

        @Override public boolean test(WorldGenLevel level, BlockPos pos) { return predicates.stream().anyMatch(p -> p.test(level, pos)); }

        @Override public BlockPredicateType<?> type() { return BlockPredicateType.ANY_OF; }
    }

    record WouldSurvive(BlockState state) implements BlockPredicate {
        static final MapCodec<WouldSurvive> CODEC = BlockState.CODEC.fieldOf("state").xmap(WouldSurvive::new, WouldSurvive::state);

        @Override public boolean test(WorldGenLevel level, BlockPos pos) { return state.canSurvive(level, pos); }

        @Override public BlockPredicateType<?> type() { return BlockPredicateType.WOULD_SURVIVE; }
    }
}
