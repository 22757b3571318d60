// Stand-in for Minecraft's Holder (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean isBound() { return true; }

    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }

    default boolean is(TagKey<T> tag) { return false; }

    default boolean is(Holder<T> other) { return unwrapKey().isPresent() ? unwrapKey().equals(other.unwrapKey()) : value() == other.value(); }

    @SuppressWarnings("unchecked")
    default <A> A getData(net.neoforged.neoforge.registries.datamaps.DataMapType<T, A> type) {
        // Only registries found through BuiltInRegistries.REGISTRY are searched, so holders from
        // other registries give null here, while NeoForge reads the data map from the holder's own
        // registry.
        Registry<T> registry = (Registry<T>) net.minecraft.core.registries.BuiltInRegistries.REGISTRY.get(type.registryKey().location());
        return registry == null ? null : unwrapKey().map(k -> registry.getData(type, k)).orElse(null);
    }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        /**
         * Tags that were never bound read as empty here, whereas Minecraft throws
         * IllegalStateException when a holder's tags are checked before binding.
         */
        private Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        @Override public boolean isBound() { return value != null; }

        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        public void bindValue(T value) { this.value = value; }

        public void bindTags(Collection<TagKey<T>> tags) { this.tags = Set.copyOf(tags); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
