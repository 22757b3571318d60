// Stand-in for Minecraft's TreeGrower (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.grower;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeGrower {
    private final String name;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree;
    private final Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers;

    public TreeGrower(String name, Optional<ResourceKey<ConfiguredFeature<?, ?>>> megaTree,
            Optional<ResourceKey<ConfiguredFeature<?, ?>>> tree, Optional<ResourceKey<ConfiguredFeature<?, ?>>> flowers) {
        this.name = name;
        this.megaTree = megaTree;
        this.tree = tree;
        this.flowers = flowers;
    }

    // A 2x2 of saplings grows the mega tree where there is one; else one sapling grows the tree. Each is the
    // configured feature of that key in the level's registries; it is placed where the saplings were, which
    // come back if it fails.
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        if (megaTree.isPresent()) {
            for (int i = 0; i >= -1; i--) {
                for (int j = 0; j >= -1; j--) {
                    if (!isTwoByTwoSapling(state, level, pos, i, j)) continue;
                    ConfiguredFeature<?, ?> feature = feature(level, megaTree.get());
                    // Minecraft resolves the mega feature before the loop and falls back to the
                    // single tree when it is missing; this stub returns false instead.
                    if (feature == null) return false;
                    BlockPos corner = pos.offset(i, 0, j);
                    List<BlockPos> square = List.of(corner, corner.offset(1, 0, 0), corner.offset(0, 0, 1), corner.offset(1, 0, 1));
                    square.forEach(p -> level.setBlock(p, Blocks.AIR.defaultBlockState(), 4));
                    if (feature.place(level, generator, random, corner)) return true;
                    square.forEach(p -> level.setBlock(p, state, 4));
                    return false;
                }
            }
        }
        // Minecraft grows the flowers variant when flowers are near the sapling and can pick
        // secondary variants by chance. This stub never reads flowers and always uses tree.
        ConfiguredFeature<?, ?> feature = tree.map(key -> feature(level, key)).orElse(null);
        if (feature == null) return false;
        level.setBlock(pos, level.getFluidState(pos).createLegacyBlock(), 4);
        if (feature.place(level, generator, random, pos)) return true;
        level.setBlock(pos, state, 4);
        return false;
    }

    private static ConfiguredFeature<?, ?> feature(ServerLevel level, ResourceKey<ConfiguredFeature<?, ?>> key) {
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).getHolder(key).map(Holder::value).orElse(null);
    }

    private static boolean isTwoByTwoSapling(BlockState state, BlockGetter level, BlockPos pos, int x, int z) {
        Block block = state.getBlock();
        return level.getBlockState(pos.offset(x, 0, z)).is(block) && level.getBlockState(pos.offset(x + 1, 0, z)).is(block)
                && level.getBlockState(pos.offset(x, 0, z + 1)).is(block) && level.getBlockState(pos.offset(x + 1, 0, z + 1)).is(block);
    }

    @Override public String toString() { return name; }
}
