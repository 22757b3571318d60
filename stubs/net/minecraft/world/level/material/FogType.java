// Stand-in for Minecraft's FogType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
