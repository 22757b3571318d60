// Stand-in for Minecraft's Holder (see README): only what the mod uses, not the real code.
package net.minecraft.core;

public class Holder {
}
