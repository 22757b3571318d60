// Stand-in for Minecraft's TagsProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<TagKey<T>, List<String>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
            ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag, k -> new ArrayList<>()));
    }

    public CompletableFuture<TagLookup<T>> contentsGetter() {
        // The future is already complete, so a lookup made before run sees no tags; Minecraft's
        // future completes only once the tags have been added.
        return CompletableFuture.completedFuture(tag -> Optional.ofNullable(builders.get(tag)));
    }

    protected CompletableFuture<HolderLookup.Provider> createContentsProvider() {
        return lookupProvider.thenApply(provider -> {
            builders.clear();
            addTags(provider);
            return provider;
        });
    }

    // Each tag as {"values": [...]}, once every element it names is found in the lookup's registry.
    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        PackOutput.PathProvider paths = output.createRegistryTagsPathProvider(registryKey);
        return createContentsProvider().thenAccept(provider -> builders.forEach((tag, entries) -> {
            HolderLookup.RegistryLookup<T> registry = provider.lookupOrThrow(registryKey);
            // Entries starting with # are never checked here; Minecraft's provider also reports a
            // referenced tag that no builder or existing file defines.
            List<String> missing = entries.stream().filter(e -> !e.startsWith("#")
                    && registry.get(ResourceKey.create(registryKey, ResourceLocation.parse(e))).isEmpty()).toList();
            if (!missing.isEmpty()) {
                throw new IllegalArgumentException("Couldn't define tag " + tag.location() + " as it is missing following references: " + missing);
            }
            JsonObject json = new JsonObject();
            JsonArray values = new JsonArray();
            entries.forEach(values::add);
            json.add("values", values);
            DataProvider.saveStable(cache, json, paths.json(tag.location()));
        }));
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey + " mod id " + modId;
    }

    public static class TagAppender<T> {
        protected final List<String> entries;

        protected TagAppender(List<String> entries) {
            this.entries = entries;
        }

        public TagAppender<T> add(ResourceKey<T> key) {
            entries.add(key.location().toString());
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            entries.add("#" + tag.location());
            return this;
        }
    }

    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<String>>> {
    }
}
