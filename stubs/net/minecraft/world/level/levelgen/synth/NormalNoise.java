// Stand-in for Minecraft's NormalNoise (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.synth;

public class NormalNoise {
    public record NoiseParameters() {}
}
