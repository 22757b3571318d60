// Stand-in for Minecraft's TerrainAdjustment (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public enum TerrainAdjustment { NONE }
