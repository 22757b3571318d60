// Stand-in for Minecraft's RecipeOutput (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface RecipeOutput {
    void accept(ResourceLocation id, RecipeBuilder recipe);
}
