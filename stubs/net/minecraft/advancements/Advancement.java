// Stand-in for Minecraft's Advancement (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Has no rewards component, unlike the game's record, so nothing written here carries rewards.
 */
public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display,
        Map<String, Criterion<?>> criteria, AdvancementRequirements requirements) {
    // The advancement as its file holds it.
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        parent.ifPresent(p -> json.addProperty("parent", p.toString()));
        display.ifPresent(d -> json.add("display", d.toJson()));
        com.google.gson.JsonObject criteriaJson = new com.google.gson.JsonObject();
        criteria.forEach((name, criterion) -> criteriaJson.add(name, criterion.toJson()));
        json.add("criteria", criteriaJson);
        com.google.gson.JsonArray requirementsJson = new com.google.gson.JsonArray();
        requirements.requirements().forEach(any -> {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            any.forEach(list::add);
            requirementsJson.add(list);
        });
        json.add("requirements", requirementsJson);
        return json;
    }

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private Optional<DisplayInfo> display = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
        private AdvancementRequirements.Strategy requirementsStrategy = AdvancementRequirements.Strategy.AND;

        public static Builder advancement() {
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = Optional.of(parent.id());
            return this;
        }

        public Builder display(ItemStack icon, Component title, Component description,
                @Nullable ResourceLocation background, AdvancementType type, boolean showToast, boolean announceChat,
                boolean hidden) {
            display = Optional.of(new DisplayInfo(icon, title, description, Optional.ofNullable(background), type,
                    showToast, announceChat, hidden));
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description,
                @Nullable ResourceLocation background, AdvancementType type, boolean showToast, boolean announceChat,
                boolean hidden) {
            return display(new ItemStack(icon), title, description, background, type, showToast, announceChat, hidden);
        }

        public Builder addCriterion(String key, Criterion<?> criterion) {
            if (criteria.putIfAbsent(key, criterion) != null) throw new IllegalArgumentException("Duplicate criterion " + key);
            return this;
        }

        public Builder requirements(AdvancementRequirements.Strategy strategy) {
            requirementsStrategy = strategy;
            return this;
        }

        public AdvancementHolder build(ResourceLocation id) {
            return new AdvancementHolder(id, new Advancement(parent, display, new LinkedHashMap<>(criteria),
                    requirementsStrategy.create(criteria.keySet())));
        }

        /**
         * The existing file helper is ignored here, while NeoForge's version uses it to check that
         * the parent advancement exists and throws if it does not.
         */
        public AdvancementHolder save(Consumer<AdvancementHolder> output, ResourceLocation id,
                ExistingFileHelper existingFileHelper) {
            AdvancementHolder holder = build(id);
            output.accept(holder);
            return holder;
        }
    }
}
