// Stand-in for Minecraft's InventoryChangeTrigger (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    /**
     * Carries only the item predicates, while the game's instance also holds player and slot
     * conditions.
     */
    public record TriggerInstance(List<ItemPredicate> items) implements CriterionTriggerInstance {
        @Override
        public com.google.gson.JsonObject toJson() {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            items.forEach(i -> list.add(i.toJson()));
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            json.add("items", list);
            return json;
        }

        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(List.of(items)));
        }
    }
}
