// Stand-in for Minecraft's RegistrySetBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    public List<? extends ResourceKey<? extends Registry<?>>> getEntryKeys() { return entries.stream().map(Entry::key).toList(); }

    public HolderLookup.Provider build(HolderLookup.Provider access) {
        Map<ResourceKey<?>, MappedRegistry<?>> built = build(access, new HashMap<>());
        return new HolderLookup.Provider() {
            @SuppressWarnings("unchecked")
            @Override public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                MappedRegistry<T> r = (MappedRegistry<T>) built.get(key);
                return r != null ? Optional.of(r.asLookup()) : access.lookup(key);
            }
        };
    }

    // For the host: the registries themselves, as a level's registry access holds them.
    public List<MappedRegistry<?>> buildRegistries(HolderLookup.Provider access) {
        return List.copyOf(build(access, new HashMap<>()).values());
    }

    /**
     * Nothing here checks afterwards that each holder a lookup created was bound. The game's
     * builder fails on such unbound references, while this stub leaves them unbound, so get on
     * their ids gives null.
     */
    private Map<ResourceKey<?>, MappedRegistry<?>> build(HolderLookup.Provider access, Map<ResourceKey<?>, MappedRegistry<?>> built) {
        entries.forEach(e -> built.put(e.key(), new MappedRegistry<>(e.key())));
        entries.forEach(e -> e.run(built, access));
        return built;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        @SuppressWarnings("unchecked")
        void run(Map<ResourceKey<?>, MappedRegistry<?>> built, HolderLookup.Provider access) {
            MappedRegistry<T> target = (MappedRegistry<T>) built.get(key);
            bootstrap.run(new BootstrapContext<T>() {
                @Override public Holder.Reference<T> register(ResourceKey<T> k, T value) { return target.register(k, value); }

                @Override public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    MappedRegistry<S> own = (MappedRegistry<S>) built.get(registryKey);
                    if (own == null && access.lookup(registryKey).isEmpty()) own = (MappedRegistry<S>) built.computeIfAbsent(registryKey, k -> new MappedRegistry<>((ResourceKey<? extends Registry<S>>) k));
                    if (own == null) return access.lookupOrThrow(registryKey);
                    MappedRegistry<S> r = own;
                    return new HolderGetter<>() {
                        @Override public Optional<Holder.Reference<S>> get(ResourceKey<S> k) { return Optional.of(r.getOrCreateHolder(k)); }

                        @Override public Optional<HolderSet.Named<S>> get(TagKey<S> tag) { return Optional.of(r.getOrCreateTag(tag)); }
                    };
                }
            });
        }
    }
}
