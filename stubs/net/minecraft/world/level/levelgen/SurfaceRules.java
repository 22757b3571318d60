// Stand-in for Minecraft's SurfaceRules (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen;

import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public class SurfaceRules {
    public static final ConditionSource ON_FLOOR = new StoneDepthCheck(0, false, false);

    // One floor block as the host hands it to the rules: biome, height, water above, depth below the top, noise values.
    public record Context(ResourceKey<Biome> biome, int blockY, int waterHeight, int stoneDepthAbove,
            boolean abovePreliminarySurface, Map<ResourceKey<NormalNoise.NoiseParameters>, Double> noises) {}

    public interface ConditionSource {
        boolean test(Context context);
    }

    public interface RuleSource {
        @Nullable BlockState tryApply(Context context);
    }

    public record StoneDepthCheck(int offset, boolean addSurfaceDepth, boolean ceiling) implements ConditionSource {
        /**
         * Ignores addSurfaceDepth and ceiling; Minecraft reads the depth below when ceiling is
         * set, and adds the surface depth when addSurfaceDepth is set.
         */
        public boolean test(Context c) { return c.stoneDepthAbove() <= 1 + offset; }
    }

    public record WaterConditionSource(int offset, int surfaceDepthMultiplier, boolean addStoneDepth) implements ConditionSource {
        public boolean test(Context c) {
            // surfaceDepthMultiplier is ignored here; Minecraft adds the surface depth times it to
            // the water-height side.
            return c.waterHeight() == Integer.MIN_VALUE
                    || c.blockY() + (addStoneDepth ? c.stoneDepthAbove() : 0) >= c.waterHeight() + offset;
        }
    }

    public record YConditionSource(VerticalAnchor anchor, int surfaceDepthMultiplier, boolean addStoneDepth) implements ConditionSource {
        public boolean test(Context c) {
            // Also ignores surfaceDepthMultiplier, which Minecraft adds to the anchor's Y as the
            // surface depth times it.
            return c.blockY() + (addStoneDepth ? c.stoneDepthAbove() : 0) >= ((VerticalAnchor.Absolute) anchor).y();
        }
    }

    public record NoiseThresholdConditionSource(ResourceKey<NormalNoise.NoiseParameters> noise, double minThreshold,
            double maxThreshold) implements ConditionSource {
        public boolean test(Context c) {
            // Reads a value the host supplied, or 0.0 if none was supplied, where Minecraft
            // samples the noise at the block's x and z.
            double v = c.noises().getOrDefault(noise, 0.0);
            return v >= minThreshold && v <= maxThreshold;
        }
    }

    public record BiomeConditionSource(List<ResourceKey<Biome>> biomes) implements ConditionSource {
        public boolean test(Context c) { return biomes.contains(c.biome()); }
    }

    public record NotConditionSource(ConditionSource target) implements ConditionSource {
        public boolean test(Context c) { return !target.test(c); }
    }

    public record AbovePreliminarySurface() implements ConditionSource {
        public boolean test(Context c) { return c.abovePreliminarySurface(); }
    }

    public record BlockRuleSource(BlockState resultState) implements RuleSource {
        public BlockState tryApply(Context c) { return resultState; }
    }

    public record TestRuleSource(ConditionSource ifTrue, RuleSource thenRun) implements RuleSource {
        public BlockState tryApply(Context c) { return ifTrue.test(c) ? thenRun.tryApply(c) : null; }
    }

    public record SequenceRuleSource(List<RuleSource> sequence) implements RuleSource {
        public BlockState tryApply(Context c) {
            for (RuleSource r : sequence) {
                BlockState s = r.tryApply(c);
                if (s != null) return s;
            }
            return null;
        }
    }

    public static ConditionSource waterBlockCheck(int offset, int surfaceDepthMultiplier) {
        return new WaterConditionSource(offset, surfaceDepthMultiplier, false);
    }

    public static ConditionSource yBlockCheck(VerticalAnchor anchor, int surfaceDepthMultiplier) {
        return new YConditionSource(anchor, surfaceDepthMultiplier, false);
    }

    public static ConditionSource noiseCondition(ResourceKey<NormalNoise.NoiseParameters> noise, double min) {
        return noiseCondition(noise, min, Double.MAX_VALUE);
    }

    public static ConditionSource noiseCondition(ResourceKey<NormalNoise.NoiseParameters> noise, double min, double max) {
        return new NoiseThresholdConditionSource(noise, min, max);
    }

    @SafeVarargs
    public static ConditionSource isBiome(ResourceKey<Biome>... biomes) {
        return new BiomeConditionSource(List.of(biomes));
    }

    public static ConditionSource not(ConditionSource target) {
        return new NotConditionSource(target);
    }

    public static ConditionSource abovePreliminarySurface() {
        return new AbovePreliminarySurface();
    }

    public static RuleSource state(BlockState state) {
        return new BlockRuleSource(state);
    }

    public static RuleSource ifTrue(ConditionSource condition, RuleSource rule) {
        return new TestRuleSource(condition, rule);
    }

    public static RuleSource sequence(RuleSource... rules) {
        return new SequenceRuleSource(List.of(rules));
    }
}
