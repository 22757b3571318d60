// Stand-in for Minecraft's LootPoolEntryContainer (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.ConditionalBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = conditions;
    }

    /**
     * Minecraft's class lacks this and uses a codec; only this stub writes entries as JSON itself.
     */
    public abstract com.google.gson.JsonObject toJson();

    // {"type": type, ...its conditions}.
    protected com.google.gson.JsonObject json(String type) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("type", type);
        LootItemCondition.write(json, "conditions", conditions);
        return json;
    }

    public abstract static class Builder<T extends Builder<T>> extends ConditionalBuilder<T> {
        public abstract LootPoolEntryContainer build();
    }
}
