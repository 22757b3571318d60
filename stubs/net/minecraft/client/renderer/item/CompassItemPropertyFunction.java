// Stand-in for Minecraft's CompassItemPropertyFunction (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.item;

public class CompassItemPropertyFunction {
}
