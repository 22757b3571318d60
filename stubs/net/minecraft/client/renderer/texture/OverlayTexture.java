// Stand-in for Minecraft's OverlayTexture (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
