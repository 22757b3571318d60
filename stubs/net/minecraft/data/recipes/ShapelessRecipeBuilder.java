// Stand-in for Minecraft's ShapelessRecipeBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends CraftingRecipeBuilder<ShapelessRecipeBuilder> {
    private final List<Ingredient> ingredients = new ArrayList<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result, count);
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) {
        return shapeless(category, result, 1);
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
        return new ShapelessRecipeBuilder(category, result, count);
    }

    public ShapelessRecipeBuilder requires(TagKey<Item> tag) {
        return requires(Ingredient.of(tag), 1);
    }

    public ShapelessRecipeBuilder requires(ItemLike item) {
        return requires(item, 1);
    }

    public ShapelessRecipeBuilder requires(ItemLike item, int quantity) {
        return requires(Ingredient.of(item), quantity);
    }

    public ShapelessRecipeBuilder requires(Ingredient ingredient, int quantity) {
        for (int i = 0; i < quantity; i++) ingredients.add(ingredient);
        return this;
    }

    /**
     * toJson is not part of the game's builder, which builds a recipe object and its unlocking
     * advancement in save and throws IllegalStateException there when no unlock criterion was
     * given; nothing here checks that the criteria are non-empty.
     */
    @Override
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = head("minecraft:crafting_shapeless", RecipeBuilder.craftingCategory(category));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        ingredients.forEach(i -> list.add(i.toJson()));
        json.add("ingredients", list);
        json.add("result", RecipeBuilder.result(result, count));
        return json;
    }
}
