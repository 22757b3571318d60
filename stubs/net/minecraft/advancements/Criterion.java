// Stand-in for Minecraft's Criterion (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
    // {"trigger": id, "conditions": {...}}, the conditions left out when there are none.
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("trigger", net.minecraft.core.registries.BuiltInRegistries.TRIGGER_TYPES.getKey(trigger).toString());
        com.google.gson.JsonObject conditions = triggerInstance.toJson();
        if (!conditions.isEmpty()) json.add("conditions", conditions);
        return json;
    }
}
