// Stand-in for Minecraft's DimensionSpecialEffects (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Vector3f;

public abstract class DimensionSpecialEffects {
    public void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightRedFlicker,
                                     float skyLight, int pixelX, int pixelY, Vector3f colors) {
    }

    public static class OverworldEffects extends DimensionSpecialEffects {
    }
}
