// Stand-in for Minecraft's CommandSourceStack (see README): only what the mod uses, not the real code.
package net.minecraft.commands;

public class CommandSourceStack {
}
