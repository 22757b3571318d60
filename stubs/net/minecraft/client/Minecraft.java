// Stand-in for Minecraft's Minecraft (see README): only what the mod uses, not the real code.
package net.minecraft.client;

public class Minecraft {
}
