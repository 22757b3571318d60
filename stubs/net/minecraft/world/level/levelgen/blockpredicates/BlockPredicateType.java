// Stand-in for Minecraft's BlockPredicateType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only four of the game's predicate types are registered here.
 */
public interface BlockPredicateType<P extends BlockPredicate> {
    BlockPredicateType<BlockPredicate.MatchingBlocks> MATCHING_BLOCKS = register("matching_blocks", BlockPredicate.MatchingBlocks.CODEC);
    BlockPredicateType<BlockPredicate.MatchingFluids> MATCHING_FLUIDS = register("matching_fluids", BlockPredicate.MatchingFluids.CODEC);
    BlockPredicateType<BlockPredicate.WouldSurvive> WOULD_SURVIVE = register("would_survive", BlockPredicate.WouldSurvive.CODEC);
    BlockPredicateType<BlockPredicate.AnyOf> ANY_OF = register("any_of", BlockPredicate.AnyOf.CODEC);

    MapCodec<P> codec();

    private static <P extends BlockPredicate> BlockPredicateType<P> register(String name, MapCodec<P> codec) {
        return Registry.register(BuiltInRegistries.BLOCK_PREDICATE_TYPE, ResourceLocation.withDefaultNamespace(name), () -> codec);
    }
}
