// Stand-in for Minecraft's ImpossibleTrigger (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

public class ImpossibleTrigger {
}
