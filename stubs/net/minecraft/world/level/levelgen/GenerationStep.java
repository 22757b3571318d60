// Stand-in for Minecraft's GenerationStep (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration { LOCAL_MODIFICATIONS, SURFACE_STRUCTURES, VEGETAL_DECORATION }
}
