// Stand-in for Minecraft's ArmorMaterial (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public class ArmorMaterial {
}
