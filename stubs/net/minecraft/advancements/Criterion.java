// Stand-in for Minecraft's Criterion (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
