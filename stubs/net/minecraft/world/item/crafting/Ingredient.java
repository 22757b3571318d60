// Stand-in for Minecraft's Ingredient (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient {
    private final ItemStack[] items;
    private final Optional<TagKey<Item>> tag;

    private Ingredient(ItemStack[] items, Optional<TagKey<Item>> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new), Optional.empty());
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(new ItemStack[0], Optional.of(tag));
    }

    /**
     * Empty for a tag ingredient in this stub. The game's lists the items in the tag.
     */
    public ItemStack[] getItems() { return items; }

    // {"tag": id}, {"item": id}, or a list of the items.
    public com.google.gson.JsonElement toJson() {
        if (tag.isPresent()) {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.addProperty("tag", tag.get().location().toString());
            return json;
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (ItemStack stack : items) {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.addProperty("item", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            list.add(json);
        }
        return list.size() == 1 ? list.get(0) : list;
    }
    public Optional<TagKey<Item>> tag() { return tag; }
}
