// Stand-in for Minecraft's ChatFormatting (see README): only what the mod uses, not the real code.
package net.minecraft;

public class ChatFormatting {
}
