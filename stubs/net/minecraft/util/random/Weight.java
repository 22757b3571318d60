// Stand-in for Minecraft's Weight (see README): only what the mod uses, not the real code.
package net.minecraft.util.random;

public record Weight(int asInt) {
    public static Weight of(int weight) { return new Weight(weight); }
}
