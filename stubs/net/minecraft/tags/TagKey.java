// Stand-in for Minecraft's TagKey (see README): only what the mod uses, not the real code.
package net.minecraft.tags;

public class TagKey {
}
