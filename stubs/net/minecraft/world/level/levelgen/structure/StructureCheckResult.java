// Stand-in for Minecraft's StructureCheckResult (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public enum StructureCheckResult { START_PRESENT, START_NOT_PRESENT, CHUNK_LOAD_NEEDED }
