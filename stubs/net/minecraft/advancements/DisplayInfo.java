// Stand-in for Minecraft's DisplayInfo (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Holds no tree position, unlike the game's display info, and writes its own JSON in place of the
 * game's codec.
 */
public record DisplayInfo(ItemStack icon, Component title, Component description, Optional<ResourceLocation> background,
        AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        com.google.gson.JsonObject iconJson = new com.google.gson.JsonObject();
        iconJson.addProperty("id", net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(icon.getItem()).toString());
        iconJson.addProperty("count", icon.getCount());
        json.add("icon", iconJson);
        // The casts throw ClassCastException for any title or description that is not a
        // MutableComponent, where the game encodes any Component.
        json.add("title", ((net.minecraft.network.chat.MutableComponent) title).toJson());
        json.add("description", ((net.minecraft.network.chat.MutableComponent) description).toJson());
        background.ifPresent(b -> json.addProperty("background", b.toString()));
        json.addProperty("frame", type.name().toLowerCase(java.util.Locale.ROOT));
        json.addProperty("show_toast", showToast);
        json.addProperty("announce_to_chat", announceChat);
        json.addProperty("hidden", hidden);
        return json;
    }
}
