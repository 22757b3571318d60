// Stand-in for Minecraft's ShapedRecipeBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

public class ShapedRecipeBuilder {
}
