// Stand-in for Minecraft's ItemTags (see README): only what the mod uses, not the real code.
package net.minecraft.tags;

public class ItemTags {
}
