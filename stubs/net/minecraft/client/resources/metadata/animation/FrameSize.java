// Stand-in for Minecraft's FrameSize (see README): only what the mod uses, not the real code.
package net.minecraft.client.resources.metadata.animation;

public record FrameSize(int width, int height) {
}
