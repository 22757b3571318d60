// Stand-in for Minecraft's StructurePiece (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public class StructurePiece {
}
