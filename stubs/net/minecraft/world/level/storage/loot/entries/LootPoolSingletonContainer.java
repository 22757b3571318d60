// Stand-in for Minecraft's LootPoolSingletonContainer (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.functions = functions;
    }

    @Override
    protected com.google.gson.JsonObject json(String type) {
        // Weight and quality are never written, since this stub has neither, unlike Minecraft's
        // singleton entries, which set them through setWeight and setQuality.
        com.google.gson.JsonObject json = super.json(type);
        if (!functions.isEmpty()) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            functions.forEach(f -> list.add(f.toJson()));
            json.add("functions", list);
        }
        return json;
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T>
            implements FunctionUserBuilder<T> {
        private final List<LootItemFunction> functions = new ArrayList<>();

        @Override
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }

        protected List<LootItemFunction> getFunctions() {
            return List.copyOf(functions);
        }
    }
}
