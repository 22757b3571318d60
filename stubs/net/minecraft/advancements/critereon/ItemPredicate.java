// Stand-in for Minecraft's ItemPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(List<Item> items, Optional<TagKey<Item>> tag) {
    // {"items": a tag as "#id", one item as its id, several as a list}.
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        // A tag wins over listed items here whatever the call order, and repeated of() calls add
        // items; in the game each of() call replaces the one item set, so the later call wins.
        if (tag.isPresent()) {
            json.addProperty("items", "#" + tag.get().location());
        } else if (items.size() == 1) {
            json.addProperty("items", BuiltInRegistries.ITEM.getKey(items.get(0)).toString());
        } else if (!items.isEmpty()) {
            JsonArray list = new JsonArray();
            items.forEach(i -> list.add(BuiltInRegistries.ITEM.getKey(i).toString()));
            json.add("items", list);
        }
        return json;
    }

    public static class Builder {
        private final List<Item> items = new ArrayList<>();
        private TagKey<Item> tag;

        public static Builder item() {
            return new Builder();
        }

        public Builder of(ItemLike... items) {
            for (ItemLike item : items) this.items.add(item.asItem());
            return this;
        }

        public Builder of(TagKey<Item> tag) {
            this.tag = tag;
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(List.copyOf(items), Optional.ofNullable(tag));
        }
    }
}
