// Stand-in for Minecraft's EntityArgument (see README): only what the mod uses, not the real code.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
