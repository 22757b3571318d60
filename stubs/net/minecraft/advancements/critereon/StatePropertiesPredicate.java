// Stand-in for Minecraft's StatePropertiesPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

public class StatePropertiesPredicate {
}
