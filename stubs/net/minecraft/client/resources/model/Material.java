// Stand-in for Minecraft's Material (see README): only what the mod uses, not the real code.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {}
