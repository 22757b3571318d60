// Stand-in for NeoForge's DatapackBuiltinEntriesProvider (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.common.data;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Builds the entries over the given lookup; writes those in the given namespaces, each with its registry's codec.
public class DatapackBuiltinEntriesProvider implements DataProvider {
    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;
    protected final RegistrySetBuilder datapackEntriesBuilder;
    protected final Set<String> modIds;
    private final CompletableFuture<List<MappedRegistry<?>>> built;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
        this.built = registries.thenApply(datapackEntriesBuilder::buildRegistries);
        // The lookup with the entries built here in place of the given registries of the same key.
        this.registries = built.thenCombine(registries, (own, given) -> new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                return own.stream().filter(r -> r.key() == key).findFirst().map(r -> ((MappedRegistry<T>) r).asLookup())
                        .or(() -> given.lookup(key));
            }
        });
    }

    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return built.thenAccept(own -> datapackEntriesBuilder.getEntryKeys().forEach(key -> {
            // Codecs are looked up only in vanilla's worldgen registry list, while NeoForge's
            // provider also covers the dimension registries and datapack registries added by mods;
            // here any such registry ends in the "No codec" exception.
            RegistryDataLoader.RegistryData<?> data = RegistryDataLoader.WORLDGEN_REGISTRIES.stream().filter(d -> d.key() == key).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No codec for the registry " + key.location()));
            own.stream().filter(r -> r.key() == key).forEach(r -> write(cache, r, data));
        }));
    }

    @SuppressWarnings("unchecked")
    private <T> void write(CachedOutput cache, MappedRegistry<?> registry, RegistryDataLoader.RegistryData<T> data) {
        MappedRegistry<T> r = (MappedRegistry<T>) registry;
        PackOutput.PathProvider paths = output.createRegistryElementsPathProvider(data.key());
        for (ResourceLocation id : List.copyOf(r.keySet())) {
            if (!modIds.contains(id.getNamespace())) continue;
            Holder<T> holder = r.getHolder(ResourceKey.create(data.key(), id))
                    .orElseThrow(() -> new IllegalStateException("Unbound value " + id + " in registry " + data.key().location()));
            // No registry lookup is passed here, whereas NeoForge encodes each element with
            // registry-aware ops built from the lookup.
            DataProvider.saveStable(cache, null, data.elementCodec(), holder.value(), paths.json(id));
        }
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
