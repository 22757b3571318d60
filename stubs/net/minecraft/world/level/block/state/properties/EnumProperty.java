// Stand-in for Minecraft's EnumProperty (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty {
}
