// Stand-in for Minecraft's TreeGrower (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.grower;

public class TreeGrower {
}
