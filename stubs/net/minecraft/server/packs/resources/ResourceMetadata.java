// Stand-in for Minecraft's ResourceMetadata (see README): only what the mod uses, not the real code.
package net.minecraft.server.packs.resources;

public interface ResourceMetadata {
    ResourceMetadata EMPTY = new ResourceMetadata() {};
}
