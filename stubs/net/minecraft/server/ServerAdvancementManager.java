// Stand-in for Minecraft's ServerAdvancementManager (see README): only what the mod uses, not the real code.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public void put(ResourceLocation id, AdvancementHolder advancement) { advancements.put(id, advancement); }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
