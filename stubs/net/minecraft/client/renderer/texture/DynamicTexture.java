// Stand-in for Minecraft's DynamicTexture (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
}
