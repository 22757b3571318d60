// Stand-in for Minecraft's ItemAttributeModifiers (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.component;

public class ItemAttributeModifiers {
}
