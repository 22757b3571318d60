// Stand-in for Minecraft's LootPool (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final NumberProvider rolls;

    private LootPool(Builder builder) {
        this.entries = List.copyOf(builder.entries);
        this.conditions = List.copyOf(builder.conditions);
        this.rolls = builder.rolls;
    }

    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.add("rolls", rolls.toJson());
        // Always 0 here, since this builder has no way to set bonus rolls, unlike Minecraft's pool
        // builder, which has setBonusRolls.
        json.addProperty("bonus_rolls", 0.0F);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        entries.forEach(e -> list.add(e.toJson()));
        json.add("entries", list);
        LootItemCondition.write(json, "conditions", conditions);
        return json;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder implements ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1);

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        @Override
        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(this);
        }
    }
}
