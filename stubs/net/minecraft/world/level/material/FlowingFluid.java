// Stand-in for Minecraft's FlowingFluid (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public FluidState getSource(boolean falling) { return defaultFluidState(); }
}
