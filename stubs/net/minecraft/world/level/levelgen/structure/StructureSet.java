// Stand-in for Minecraft's StructureSet (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public class StructureSet {
}
