// Stand-in for Minecraft's CriterionTriggerInstance (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
