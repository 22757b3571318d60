// Stand-in for Minecraft's ResourceKey (see README): only what the mod uses, not the real code.
package net.minecraft.resources;

public class ResourceKey {
}
