// Stand-in for Minecraft's RecipeBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

import javax.annotation.Nullable;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    RecipeBuilder group(@Nullable String groupName);

    Item getResult();

    // The recipe as its file holds it, the criteria that unlock it, and its category.
    com.google.gson.JsonObject toJson();

    java.util.Map<String, Criterion<?>> criteria();

    RecipeCategory category();

    // {"count": n, "id": item}.
    static com.google.gson.JsonObject result(Item item, int count) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("count", count);
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(item).toString());
        return json;
    }

    // The crafting book's category: building, redstone or misc.
    static String craftingCategory(RecipeCategory category) {
        return category == RecipeCategory.BUILDING_BLOCKS ? "building" : category == RecipeCategory.REDSTONE ? "redstone" : "misc";
    }

    void save(RecipeOutput output, ResourceLocation id);

    default void save(RecipeOutput output) {
        save(output, getDefaultRecipeId(getResult()));
    }

    static ResourceLocation getDefaultRecipeId(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem());
    }
}
