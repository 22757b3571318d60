// Stand-in for Minecraft's RecipeProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

public class RecipeProvider {
}
