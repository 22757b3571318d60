// Stand-in for Minecraft's RecipeCategory (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS, DECORATIONS, REDSTONE, TRANSPORTATION, FOOD, MISC;

    // The folder of the advancements that unlock its recipes.
    public String getFolderName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
