// Stand-in for Minecraft's DoubleHighBlockItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public class DoubleHighBlockItem {
}
