// Stand-in for Minecraft's AbstractTexture (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
