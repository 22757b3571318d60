// Stand-in for Minecraft's Inventory (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.player;

public class Inventory {
}
