// Stand-in for Minecraft's Shapes (see README): only what the mod uses, not the real code.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
