// Stand-in for Minecraft's SurfaceWaterDepthFilter (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Cuts by this filter's depth test on the worldgen heightmaps, where the game's filter reads the
 * WORLD_SURFACE and OCEAN_FLOOR heightmaps through its placement context.
 */
public class SurfaceWaterDepthFilter extends PlacementModifier {
    public static final MapCodec<SurfaceWaterDepthFilter> CODEC = Codec.INT.fieldOf("max_water_depth").xmap(SurfaceWaterDepthFilter::forMaxDepth, f -> f.maxWaterDepth);
    private final int maxWaterDepth;

    private SurfaceWaterDepthFilter(int maxWaterDepth) {
        this.maxWaterDepth = maxWaterDepth;
    }

    public static SurfaceWaterDepthFilter forMaxDepth(int maxWaterDepth) {
        return new SurfaceWaterDepthFilter(maxWaterDepth);
    }

    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos) {
        int depth = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, pos.getX(), pos.getZ())
                - level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, pos.getX(), pos.getZ());
        return depth <= maxWaterDepth ? Stream.of(pos) : Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.SURFACE_WATER_DEPTH_FILTER;
    }
}
