// Stand-in for Minecraft's SimpleCookingRecipeBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

public class SimpleCookingRecipeBuilder {
}
