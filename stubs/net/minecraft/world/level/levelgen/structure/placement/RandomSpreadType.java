// Stand-in for Minecraft's RandomSpreadType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.placement;

public enum RandomSpreadType { LINEAR }
