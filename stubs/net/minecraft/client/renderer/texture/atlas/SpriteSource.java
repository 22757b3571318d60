// Stand-in for Minecraft's SpriteSource (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture.atlas;

public class SpriteSource {
}
