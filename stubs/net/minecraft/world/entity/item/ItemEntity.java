// Stand-in for Minecraft's ItemEntity (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.item;

public class ItemEntity {
}
