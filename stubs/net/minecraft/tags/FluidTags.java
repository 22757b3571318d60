// Stand-in for Minecraft's FluidTags (see README): only what the mod uses, not the real code.
package net.minecraft.tags;

import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = create("water");

    // Members of the game's own tags that the mod relies on, among what the stand-in has (the game's tag files are not here).
    public static final Map<TagKey<Fluid>, List<String>> VANILLA = Map.of(WATER, List.of("water"));

    private FluidTags() {}

    private static TagKey<Fluid> create(String name) { return TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(name)); }
}
