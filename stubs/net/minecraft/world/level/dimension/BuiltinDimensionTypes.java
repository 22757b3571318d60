// Stand-in for Minecraft's BuiltinDimensionTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.dimension;

public class BuiltinDimensionTypes {
}
