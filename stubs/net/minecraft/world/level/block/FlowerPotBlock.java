// Stand-in for Minecraft's FlowerPotBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

public class FlowerPotBlock {
}
