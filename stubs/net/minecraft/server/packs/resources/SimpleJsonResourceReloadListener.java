// Stand-in for Minecraft's SimpleJsonResourceReloadListener (see README): only what the mod uses, not the real code.
package net.minecraft.server.packs.resources;

public class SimpleJsonResourceReloadListener {
}
