// Stand-in for Minecraft's ChestBlockEntity (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block.entity;

public class ChestBlockEntity {
}
