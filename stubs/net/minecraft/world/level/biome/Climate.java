// Stand-in for Minecraft's Climate (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

public class Climate {
    public record Parameter(long min, long max) {
        public static Parameter span(float min, float max) {
            return new Parameter((long) (min * 10000.0F), (long) (max * 10000.0F));
        }
    }

    public record ParameterPoint(Parameter temperature, Parameter humidity, Parameter continentalness, Parameter erosion,
            Parameter depth, Parameter weirdness, long offset) {}

    public static class Sampler {
    }
}
