// Stand-in for Minecraft's ItemTagsProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.tags;

public class ItemTagsProvider {
}
