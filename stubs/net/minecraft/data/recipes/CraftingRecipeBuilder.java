// Stand-in for Minecraft's CraftingRecipeBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

// What every recipe builder keeps: category, result, criteria and group; B is the builder's own type.
abstract class CraftingRecipeBuilder<B extends CraftingRecipeBuilder<B>> implements RecipeBuilder {
    protected final RecipeCategory category;
    protected final Item result;
    protected final int count;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    @Nullable
    protected String group;

    CraftingRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public B unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public B group(@Nullable String groupName) {
        group = groupName;
        return (B) this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    // The file's head: its type, the book's category and the group.
    com.google.gson.JsonObject head(String type, String bookCategory) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("type", type);
        json.addProperty("category", bookCategory);
        if (group != null) json.addProperty("group", group);
        return json;
    }

    @Override
    public Map<String, Criterion<?>> criteria() {
        return criteria;
    }

    @Override
    public RecipeCategory category() {
        return category;
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        output.accept(id, this);
    }
}
