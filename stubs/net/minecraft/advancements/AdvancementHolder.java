// Stand-in for Minecraft's AdvancementHolder (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Advancement value) {
}
