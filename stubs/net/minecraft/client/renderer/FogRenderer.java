// Stand-in for Minecraft's FogRenderer (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

public class FogRenderer {
    public enum FogMode { FOG_SKY, FOG_TERRAIN }
}
