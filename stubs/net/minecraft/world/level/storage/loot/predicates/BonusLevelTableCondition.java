// Stand-in for Minecraft's BonusLevelTableCondition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public record BonusLevelTableCondition(String enchantment, float[] values) implements LootItemCondition {
    // The chance for each level of the enchantment (by its id).
    public static LootItemCondition.Builder bonusLevelFlatChance(String enchantment, float... chances) {
        return () -> new BonusLevelTableCondition(enchantment, chances);
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = LootItemCondition.of("minecraft:table_bonus");
        json.addProperty("enchantment", enchantment);
        JsonArray chances = new JsonArray();
        for (float v : values) chances.add(v);
        json.add("chances", chances);
        return json;
    }
}
