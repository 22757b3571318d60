// Stand-in for Minecraft's SpriteResourceLoader (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture.atlas;

public class SpriteResourceLoader {
}
