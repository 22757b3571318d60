// Stand-in for Minecraft's PlayerTrigger (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

import java.util.Optional;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<LocationPredicate> location) implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> located(LocationPredicate.Builder location) {
            return CriteriaTriggers.LOCATION.createCriterion(new TriggerInstance(Optional.of(location.build())));
        }
    }
}
