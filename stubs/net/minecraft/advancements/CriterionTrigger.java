// Stand-in for Minecraft's CriterionTrigger (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T triggerInstance) {
        return new Criterion<>(this, triggerInstance);
    }
}
