// Stand-in for Minecraft's AlternativesEntry (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// The first of its children that can be had.
public class AlternativesEntry extends LootPoolEntryContainer {
    private final List<LootPoolEntryContainer> children;

    private AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(conditions);
        this.children = children;
    }

    public static Builder alternatives(LootPoolEntryContainer.Builder<?>... children) {
        Builder builder = new Builder();
        for (LootPoolEntryContainer.Builder<?> child : children) builder.children.add(child.build());
        return builder;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = json("minecraft:alternatives");
        JsonArray list = new JsonArray();
        children.forEach(c -> list.add(c.toJson()));
        json.add("children", list);
        return json;
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer> children = new ArrayList<>();

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new AlternativesEntry(List.copyOf(children), getConditions());
        }
    }
}
