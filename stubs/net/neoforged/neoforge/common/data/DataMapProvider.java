// Stand-in for NeoForge's DataMapProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public abstract class DataMapProvider implements DataProvider {
    protected final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final Map<DataMapType<?, ?>, Builder<?, ?>> builders = new LinkedHashMap<>();

    protected DataMapProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather(HolderLookup.Provider provider);

    @SuppressWarnings("unchecked")
    public <T, R> Builder<T, R> builder(DataMapType<R, T> type) {
        return (Builder<T, R>) builders.computeIfAbsent(type, t -> new Builder<T, R>());
    }

    // Each map at data/<namespace>/data_maps/<registry>/<path>.json as {"values": {id: value}}; an entry that replaces
    // another pack's is written {"replace": true, "value": ...}.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenAccept(provider -> {
            builders.clear();
            gather(provider);
            builders.forEach((type, builder) -> write(cache, type, builder));
        });
    }

    @SuppressWarnings("unchecked")
    private <T, R> void write(CachedOutput cache, DataMapType<?, ?> type, Builder<T, R> builder) {
        Codec<T> codec = (Codec<T>) type.codec();
        JsonObject values = new JsonObject();
        builder.values.forEach((holder, entry) -> {
            JsonElement value = codec.encodeStart(JsonOps.INSTANCE, entry.value()).getOrThrow();
            if (entry.replace()) {
                JsonObject replacing = new JsonObject();
                replacing.addProperty("replace", true);
                replacing.add("value", value);
                value = replacing;
            }
            values.add(holder.unwrapKey().orElseThrow().location().toString(), value);
        });
        JsonObject json = new JsonObject();
        json.add("values", values);
        ResourceLocation registry = type.registryKey().location();
        String folder = "data_maps/" + (registry.getNamespace().equals("minecraft") ? "" : registry.getNamespace() + "/") + registry.getPath();
        DataProvider.saveStable(cache, json, output.createPathProvider(PackOutput.Target.DATA_PACK, folder).json(type.id()));
    }

    @Override
    public String getName() {
        return "Data Maps";
    }

    public static class Builder<T, R> {
        private final Map<Holder<R>, Entry<T>> values = new LinkedHashMap<>();

        public Builder<T, R> add(Holder<R> object, T value, boolean replace) {
            values.put(object, new Entry<>(value, replace));
            return this;
        }

        public record Entry<T>(T value, boolean replace) {
        }
    }
}
