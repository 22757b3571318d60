// Stand-in for Minecraft's RandomizableContainer (see README): only what the mod uses, not the real code.
package net.minecraft.world;

public class RandomizableContainer {
}
