// Stand-in for Minecraft's LootItemConditionalFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.level.storage.loot.predicates.ConditionalBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected final List<LootItemCondition> predicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) {
        this.predicates = predicates;
    }

    // {"function": type, ...its conditions}.
    protected com.google.gson.JsonObject json(String function) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("function", function);
        LootItemCondition.write(json, "conditions", predicates);
        return json;
    }

    protected static Builder<?> simpleBuilder(Function<List<LootItemCondition>, LootItemFunction> constructor) {
        return new SimpleBuilder(constructor);
    }

    public abstract static class Builder<T extends Builder<T>> extends ConditionalBuilder<T> implements LootItemFunction.Builder {
    }

    private static final class SimpleBuilder extends Builder<SimpleBuilder> {
        private final Function<List<LootItemCondition>, LootItemFunction> constructor;

        SimpleBuilder(Function<List<LootItemCondition>, LootItemFunction> constructor) {
            this.constructor = constructor;
        }

        @Override
        protected SimpleBuilder getThis() {
            return this;
        }

        @Override
        public LootItemFunction build() {
            return constructor.apply(getConditions());
        }
    }
}
