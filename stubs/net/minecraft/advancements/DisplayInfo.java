// Stand-in for Minecraft's DisplayInfo (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
        AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
}
