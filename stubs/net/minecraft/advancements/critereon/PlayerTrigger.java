// Stand-in for Minecraft's PlayerTrigger (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

import java.util.Optional;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    /**
     * Stores the location itself and builds the player condition only when written, while the
     * game's instance holds a general player predicate.
     */
    public record TriggerInstance(Optional<LocationPredicate> location) implements CriterionTriggerInstance {
        // The player (this) is at the location.
        @Override
        public com.google.gson.JsonObject toJson() {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            location.ifPresent(l -> {
                com.google.gson.JsonObject predicate = new com.google.gson.JsonObject();
                predicate.add("location", l.toJson());
                com.google.gson.JsonObject condition = new com.google.gson.JsonObject();
                condition.addProperty("condition", "minecraft:entity_properties");
                condition.addProperty("entity", "this");
                condition.add("predicate", predicate);
                com.google.gson.JsonArray player = new com.google.gson.JsonArray();
                player.add(condition);
                json.add("player", player);
            });
            return json;
        }

        public static Criterion<TriggerInstance> located(LocationPredicate.Builder location) {
            return CriteriaTriggers.LOCATION.createCriterion(new TriggerInstance(Optional.of(location.build())));
        }
    }
}
