// Stand-in for Minecraft's LightTexture (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

public class LightTexture {
}
