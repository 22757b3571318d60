// Stand-in for Minecraft's SharedSuggestionProvider (see README): only what the mod uses, not the real code.
package net.minecraft.commands;

public class SharedSuggestionProvider {
}
