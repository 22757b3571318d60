// Stand-in for Minecraft's MapDecorationType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.ResourceLocation;

public record MapDecorationType(ResourceLocation assetId) {}
