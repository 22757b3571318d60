// Stand-in for Minecraft's EnchantedCountIncreaseFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class EnchantedCountIncreaseFunction extends LootItemConditionalFunction {
    private final NumberProvider value;

    private EnchantedCountIncreaseFunction(List<LootItemCondition> predicates, NumberProvider value) {
        super(predicates);
        this.value = value;
    }

    @Override
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = json("minecraft:enchanted_count_increase");
        // Always looting, and the registries argument is ignored; Minecraft's lootingMultiplier
        // looks up looting through those registries.
        json.addProperty("enchantment", "minecraft:looting");
        json.add("count", value.toJson());
        return json;
    }

    public static LootItemConditionalFunction.Builder<?> lootingMultiplier(HolderLookup.Provider registries,
            NumberProvider count) {
        return simpleBuilder(conditions -> new EnchantedCountIncreaseFunction(conditions, count));
    }
}
