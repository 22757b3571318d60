// Stand-in for Minecraft's FluidState (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid type;

    public FluidState(Fluid type) { this.type = type; }

    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    // Only source states exist here: every fluid that is there is a source.
    public boolean isSource() { return !isEmpty(); }

    public net.minecraft.world.level.block.state.BlockState createLegacyBlock() {
        return (type == Fluids.WATER ? net.minecraft.world.level.block.Blocks.WATER : net.minecraft.world.level.block.Blocks.AIR).defaultBlockState();
    }

    public boolean is(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.wrapAsHolder(type).is(tag); }

    @Override public String toString() { return "FluidState{" + BuiltInRegistries.FLUID.getKey(type) + "}"; }
}
