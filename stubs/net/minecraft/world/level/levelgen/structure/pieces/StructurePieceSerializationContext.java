// Stand-in for Minecraft's StructurePieceSerializationContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePieceSerializationContext {
}
