// Stand-in for Minecraft's TagsProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.tags;

public class TagsProvider {
}
