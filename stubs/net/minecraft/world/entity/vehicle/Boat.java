// Stand-in for Minecraft's Boat (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.vehicle;

public class Boat {
}
