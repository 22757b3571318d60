// Stand-in for Minecraft's SpriteSourceType (see README): only what the mod uses, not the real code.
package net.minecraft.client.renderer.texture.atlas;

import com.mojang.serialization.MapCodec;

public record SpriteSourceType(MapCodec<? extends SpriteSource> codec) {
}
