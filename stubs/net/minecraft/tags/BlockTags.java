// Stand-in for Minecraft's BlockTags (see README): only what the mod uses, not the real code.
package net.minecraft.tags;

public class BlockTags {
}
