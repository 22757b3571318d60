// Stand-in for Minecraft's BoundingBox (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
}
