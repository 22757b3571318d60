// Stand-in for Minecraft's LootItemCondition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
    com.google.gson.JsonObject toJson();

    // The conditions as a JSON list, or nothing when there are none.
    static void write(com.google.gson.JsonObject json, String name, java.util.List<? extends LootItemCondition> conditions) {
        if (conditions.isEmpty()) return;
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        conditions.forEach(c -> list.add(c.toJson()));
        json.add(name, list);
    }

    // A condition of one type with no fields.
    static com.google.gson.JsonObject of(String type) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("condition", type);
        return json;
    }
    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
