// Stand-in for NeoForge's RegisterSpriteSourceTypesEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpriteSourceTypesEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, SpriteSourceType> types;

    public RegisterSpriteSourceTypesEvent(Map<ResourceLocation, SpriteSourceType> types) {
        this.types = types;
    }

    public void register(ResourceLocation id, SpriteSourceType sourceType) {
        if (types.putIfAbsent(id, sourceType) != null) throw new IllegalStateException("Duplicate sprite source type " + id);
    }
}
