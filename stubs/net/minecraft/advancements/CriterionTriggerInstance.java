// Stand-in for Minecraft's CriterionTriggerInstance (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
    // The trigger's conditions as the advancement file holds them.
    default com.google.gson.JsonObject toJson() {
        return new com.google.gson.JsonObject();
    }
}
