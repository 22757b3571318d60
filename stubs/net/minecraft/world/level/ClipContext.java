// Stand-in for Minecraft's ClipContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.level.material.FluidState;

public class ClipContext {
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY;

        public boolean canPick(FluidState state) {
            return this == ANY ? !state.isEmpty() : this == SOURCE_ONLY && state.isSource();
        }
    }
}
