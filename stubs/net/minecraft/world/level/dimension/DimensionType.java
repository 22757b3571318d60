// Stand-in for Minecraft's DimensionType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.dimension;

public record DimensionType(float ambientLight) {}
