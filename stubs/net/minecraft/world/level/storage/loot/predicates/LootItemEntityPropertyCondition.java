// Stand-in for Minecraft's LootItemEntityPropertyCondition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

// Only the flag the mod's loot asks of the entity: being on fire.
public record LootItemEntityPropertyCondition(String entity, boolean onFire) implements LootItemCondition {
    @Override
    public JsonObject toJson() {
        JsonObject flags = new JsonObject();
        flags.addProperty("is_on_fire", onFire);
        JsonObject predicate = new JsonObject();
        predicate.add("flags", flags);
        JsonObject json = LootItemCondition.of("minecraft:entity_properties");
        json.addProperty("entity", entity);
        json.add("predicate", predicate);
        return json;
    }
}
