// Stand-in for Minecraft's DataComponentType (see README): only what the mod uses, not the real code.
package net.minecraft.core.component;

public class DataComponentType {
}
