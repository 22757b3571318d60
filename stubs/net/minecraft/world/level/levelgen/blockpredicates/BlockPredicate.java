// Stand-in for Minecraft's BlockPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.material.Fluid;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    BlockPredicate ONLY_IN_AIR_PREDICATE = (level, pos) -> level.getBlockState(pos).isAir();

    static BlockPredicate matchesFluids(Fluid... fluids) {
        List<Fluid> list = List.of(fluids);
        return (level, pos) -> list.contains(level.getFluidState(pos).getType());
    }

    static BlockPredicate anyOf(BlockPredicate... predicates) {
        return (level, pos) -> {
            for (BlockPredicate p : predicates) if (p.test(level, pos)) return true;
            return false;
        };
    }
}
