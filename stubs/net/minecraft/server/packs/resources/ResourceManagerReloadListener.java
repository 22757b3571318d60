// Stand-in for Minecraft's ResourceManagerReloadListener (see README): only what the mod uses, not the real code.
package net.minecraft.server.packs.resources;

public class ResourceManagerReloadListener {
}
