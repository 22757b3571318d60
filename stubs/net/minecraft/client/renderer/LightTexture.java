// Stand-in for Minecraft's LightTexture (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer;

import net.minecraft.world.level.dimension.DimensionType;

public class LightTexture {
    // Light level 0..15 to brightness 0..1 along a curve that stays dark longer, lifted by the
    // dimension's ambient light.
    public static float getBrightness(DimensionType dimensionType, int level) {
        float f = level / 15f;
        float curve = f / (4f - 3f * f);
        return curve + (1f - curve) * dimensionType.ambientLight();
    }
}
