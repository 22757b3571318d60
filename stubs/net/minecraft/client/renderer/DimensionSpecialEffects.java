// Stand-in for Minecraft's DimensionSpecialEffects (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

public class DimensionSpecialEffects {
}
