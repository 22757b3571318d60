// Stand-in for Minecraft's BlockItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public class BlockItem {
}
