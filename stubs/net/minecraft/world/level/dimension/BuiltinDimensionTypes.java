// Stand-in for Minecraft's BuiltinDimensionTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceLocation;

public interface BuiltinDimensionTypes {
    ResourceLocation OVERWORLD_EFFECTS = ResourceLocation.fromNamespaceAndPath("minecraft", "overworld");
}
