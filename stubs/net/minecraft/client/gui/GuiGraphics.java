// Stand-in for Minecraft's GuiGraphics (see README): only what the mod uses, not the real code.
package net.minecraft.client.gui;

public class GuiGraphics {
}
