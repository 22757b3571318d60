// Stand-in for Minecraft's StructureSpawnOverride (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public class StructureSpawnOverride {
}
