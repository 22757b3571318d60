// Stand-in for Minecraft's LocationPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

public class LocationPredicate {
}
