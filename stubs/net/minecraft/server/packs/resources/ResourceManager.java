// Stand-in for Minecraft's ResourceManager (see README): only what the mod uses, not the real code.
package net.minecraft.server.packs.resources;

public class ResourceManager {
}
