// Stand-in for Minecraft's Screen (see README): only what the mod uses, not the real code.
package net.minecraft.client.gui.screens;

public class Screen {
}
