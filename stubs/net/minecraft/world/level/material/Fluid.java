// Stand-in for Minecraft's Fluid (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState defaultFluidState() { return defaultState; }
}
