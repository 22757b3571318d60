// Stand-in for Minecraft's ShapelessRecipeBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

public class ShapelessRecipeBuilder {
}
