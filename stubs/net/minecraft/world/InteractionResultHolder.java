// Stand-in for Minecraft's InteractionResultHolder (see README): only what the mod uses, not the real code.
package net.minecraft.world;

public class InteractionResultHolder {
}
