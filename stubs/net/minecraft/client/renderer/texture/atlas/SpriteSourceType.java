// Stand-in for Minecraft's SpriteSourceType (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture.atlas;

public class SpriteSourceType {
}
