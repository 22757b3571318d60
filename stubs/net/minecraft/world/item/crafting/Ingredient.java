// Stand-in for Minecraft's Ingredient (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
