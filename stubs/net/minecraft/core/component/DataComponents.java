// Stand-in for Minecraft's DataComponents (see README): only what the mod uses, not the real code.
package net.minecraft.core.component;

public class DataComponents {
}
