// Stand-in for TerraBlender's ParameterUtils (see README): only what the mod uses, not the real code.
package terrablender.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.biome.Climate;

/**
 * Each enum wraps fixed climate spans, and the builder crosses every chosen span of all six
 * dimensions into parameter points.
 */
public class ParameterUtils {
    /**
     * Only NEUTRAL is defined here, while TerraBlender's Temperature also has colder, warmer and
     * full-range values.
     */
    public enum Temperature {
        NEUTRAL(-0.15F, 0.2F);

        private final Climate.Parameter parameter;

        Temperature(float min, float max) {
            parameter = Climate.Parameter.span(min, max);
        }

        public Climate.Parameter parameter() {
            return parameter;
        }
    }

    public enum Humidity {
        ARID(-1.0F, -0.35F), DRY(-0.35F, -0.1F), NEUTRAL(-0.1F, 0.1F), WET(0.1F, 0.3F), HUMID(0.3F, 1.0F),
        FULL_RANGE(-1.0F, 1.0F);

        private final Climate.Parameter parameter;

        Humidity(float min, float max) {
            parameter = Climate.Parameter.span(min, max);
        }

        public Climate.Parameter parameter() {
            return parameter;
        }
    }

    /**
     * Only inland spans exist here, while TerraBlender also has ocean, coast and other
     * continentalness values.
     */
    public enum Continentalness {
        NEAR_INLAND(-0.11F, 0.03F), MID_INLAND(0.03F, 0.3F), FAR_INLAND(0.3F, 1.0F);

        private final Climate.Parameter parameter;

        Continentalness(float min, float max) {
            parameter = Climate.Parameter.span(min, max);
        }

        public Climate.Parameter parameter() {
            return parameter;
        }
    }

    /**
     * Spans start at EROSION_1 here, while TerraBlender also has EROSION_0 for the lowest erosion.
     */
    public enum Erosion {
        EROSION_1(-0.78F, -0.375F), EROSION_2(-0.375F, -0.2225F), EROSION_3(-0.2225F, 0.05F), EROSION_4(0.05F, 0.45F),
        EROSION_5(0.45F, 0.55F), EROSION_6(0.55F, 1.0F), FULL_RANGE(-1.0F, 1.0F);

        private final Climate.Parameter parameter;

        Erosion(float min, float max) {
            parameter = Climate.Parameter.span(min, max);
        }

        public Climate.Parameter parameter() {
            return parameter;
        }
    }

    /**
     * Only SURFACE exists here, while TerraBlender also offers underground and floor depths.
     */
    public enum Depth {
        SURFACE(0.0F, 0.0F);

        private final Climate.Parameter parameter;

        Depth(float min, float max) {
            parameter = Climate.Parameter.span(min, max);
        }

        public Climate.Parameter parameter() {
            return parameter;
        }
    }

    public enum Weirdness {
        MID_SLICE_NORMAL_ASCENDING(-1.0F, -0.93333334F), HIGH_SLICE_NORMAL_ASCENDING(-0.93333334F, -0.7666667F),
        PEAK_NORMAL(-0.7666667F, -0.56666666F), HIGH_SLICE_NORMAL_DESCENDING(-0.56666666F, -0.4F),
        MID_SLICE_NORMAL_DESCENDING(-0.4F, -0.26666668F), LOW_SLICE_NORMAL_DESCENDING(-0.26666668F, -0.05F),
        VALLEY(-0.05F, 0.05F), LOW_SLICE_VARIANT_ASCENDING(0.05F, 0.26666668F),
        MID_SLICE_VARIANT_ASCENDING(0.26666668F, 0.4F), HIGH_SLICE_VARIANT_ASCENDING(0.4F, 0.56666666F),
        PEAK_VARIANT(0.56666666F, 0.7666667F), HIGH_SLICE_VARIANT_DESCENDING(0.7666667F, 0.93333334F),
        MID_SLICE_VARIANT_DESCENDING(0.93333334F, 1.0F);

        private final Climate.Parameter parameter;

        Weirdness(float min, float max) {
            parameter = Climate.Parameter.span(min, max);
        }

        public Climate.Parameter parameter() {
            return parameter;
        }
    }

    public static class ParameterPointListBuilder {
        private static final List<Climate.Parameter> FULL = List.of(Climate.Parameter.span(-1.0F, 1.0F));
        private List<Climate.Parameter> temperature = FULL, humidity = FULL, continentalness = FULL, erosion = FULL,
                depth = FULL, weirdness = FULL;

        public ParameterPointListBuilder temperature(Temperature... values) {
            temperature = List.of(values).stream().map(Temperature::parameter).toList();
            return this;
        }

        public ParameterPointListBuilder humidity(Humidity... values) {
            humidity = List.of(values).stream().map(Humidity::parameter).toList();
            return this;
        }

        public ParameterPointListBuilder continentalness(Continentalness... values) {
            continentalness = List.of(values).stream().map(Continentalness::parameter).toList();
            return this;
        }

        public ParameterPointListBuilder erosion(Erosion... values) {
            erosion = List.of(values).stream().map(Erosion::parameter).toList();
            return this;
        }

        public ParameterPointListBuilder depth(Depth... values) {
            depth = List.of(values).stream().map(Depth::parameter).toList();
            return this;
        }

        public ParameterPointListBuilder weirdness(Weirdness... values) {
            weirdness = List.of(values).stream().map(Weirdness::parameter).toList();
            return this;
        }

        public List<Climate.ParameterPoint> build() {
            List<Climate.ParameterPoint> points = new ArrayList<>();
            for (Climate.Parameter t : temperature) for (Climate.Parameter h : humidity)
                for (Climate.Parameter c : continentalness) for (Climate.Parameter e : erosion)
                    for (Climate.Parameter d : depth) for (Climate.Parameter w : weirdness)
                        points.add(new Climate.ParameterPoint(t, h, c, e, d, w, 0L));
            return points;
        }
    }
}
