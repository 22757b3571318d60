// Stand-in for Minecraft's Sheets (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

public class Sheets {
}
