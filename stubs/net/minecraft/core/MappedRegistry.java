// Stand-in for Minecraft's MappedRegistry (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    private final Map<net.neoforged.neoforge.registries.datamaps.DataMapType<T, ?>, Map<ResourceKey<T>, ?>> dataMaps = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    // The data map's values by key, as the loaded data files set them.
    @SuppressWarnings("unchecked")
    @Override public <A> Map<ResourceKey<T>, A> getDataMap(net.neoforged.neoforge.registries.datamaps.DataMapType<T, A> type) {
        return (Map<ResourceKey<T>, A>) dataMaps.computeIfAbsent(type, t -> new HashMap<>());
    }

    /**
     * This stub has no frozen state, so register keeps working at any time, whereas the game's
     * MappedRegistry throws once the registry is frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> holder = getOrCreateHolder(key);
        holder.bindValue(value);
        byValue.put(value, holder);
        return holder;
    }

    public Holder.Reference<T> getOrCreateHolder(ResourceKey<T> key) { return byId.computeIfAbsent(key.location(), l -> new Holder.Reference<>(key, null)); }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> contents) {
        Map<Holder<T>, List<TagKey<T>>> perHolder = new HashMap<>();
        contents.forEach((tag, holders) -> holders.forEach(h -> perHolder.computeIfAbsent(h, x -> new ArrayList<>()).add(tag)));
        byId.values().forEach(h -> h.bindTags(perHolder.getOrDefault(h, List.of())));
        tags.clear();
        contents.forEach((tag, holders) -> getOrCreateTag(tag).bind(holders));
    }

    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, HolderSet.Named::new); }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override @Nullable public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    @Override @Nullable public T get(ResourceLocation id) {
        Holder.Reference<T> h = byId.get(id);
        return h == null || !h.isBound() ? null : h.value();
    }

    @Override @Nullable public T get(ResourceKey<T> key) { return key == null ? null : get(key.location()); }

    /**
     * Ids that getOrCreateHolder created but register never bound also count here and in keySet,
     * unlike the game, which counts only registered entries; this set is also live rather than
     * unmodifiable.
     */
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    @Override public Set<ResourceLocation> keySet() { return byId.keySet(); }

    @Override public Stream<T> stream() { return byId.values().stream().filter(Holder::isBound).map(Holder::value); }

    @Override public Iterator<T> iterator() { return stream().iterator(); }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.location())).filter(Holder::isBound); }

    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h : Holder.direct(value);
    }

    @Override public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return key; }

            @Override public Stream<Holder.Reference<T>> listElements() { return byId.values().stream().filter(Holder::isBound); }

            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return getHolder(key); }

            @Override public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.of(getOrCreateTag(tag)); }
        };
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
