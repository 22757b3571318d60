// Stand-in for Minecraft's InteractionResult (see README): only what the mod uses, not the real code.
package net.minecraft.world;

public class InteractionResult {
}
