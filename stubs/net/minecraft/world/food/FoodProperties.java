// Stand-in for Minecraft's FoodProperties (see README): only what the mod uses, not the real code.
package net.minecraft.world.food;

public class FoodProperties {
}
