// Stand-in for Minecraft's BoatItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public class BoatItem {
}
