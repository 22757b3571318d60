// Stand-in for NeoForge's DataMapLoader (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

// Reads each known data map from data/<namespace>/data_maps/<registry>/<path>.json into its registry.
public final class DataMapLoader {
    private static final List<DataMapType<?, ?>> TYPES = List.of(NeoForgeDataMaps.STRIPPABLES);

    private DataMapLoader() {}

    public static void load(ResourceManager resources) {
        TYPES.forEach(type -> load(type, resources));
    }

    @SuppressWarnings("unchecked")
    private static <R, T> void load(DataMapType<R, T> type, ResourceManager resources) {
        Map<ResourceKey<R>, T> values = ((Registry<R>) BuiltInRegistries.REGISTRY.get(type.registryKey().location())).getDataMap(type);
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(type.id().getNamespace(),
                "data_maps/" + type.registryKey().location().getPath() + "/" + type.id().getPath() + ".json");
        // Only the one resource the manager returns for this path is read, and each key is parsed
        // as a plain id; NeoForge instead merges the file from every pack in order and also
        // accepts tag keys and a remove list.
        resources.getResource(file).ifPresent(resource -> {
            try (Reader reader = resource.openAsReader()) {
                JsonObject read = JsonParser.parseReader(reader).getAsJsonObject();
                if (read.has("replace") && read.get("replace").getAsBoolean()) values.clear();
                for (Map.Entry<String, JsonElement> e : read.getAsJsonObject("values").entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonObject() && v.getAsJsonObject().has("value")) v = v.getAsJsonObject().get("value");
                    values.put(ResourceKey.create(type.registryKey(), ResourceLocation.parse(e.getKey())), type.codec().parse(JsonOps.INSTANCE, v).getOrThrow());
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        });
    }
}
