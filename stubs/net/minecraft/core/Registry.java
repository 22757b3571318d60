// Stand-in for Minecraft's Registry (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable ResourceLocation getKey(T value);

    @Nullable T get(ResourceLocation id);

    @Nullable T get(ResourceKey<T> key);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    Stream<T> stream();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Holder<T> wrapAsHolder(T value);

    HolderLookup.RegistryLookup<T> asLookup();

    // An element as its id.
    default Codec<T> byNameCodec() {
        Registry<T> self = this;
        return new Codec<>() {
            public <O> DataResult<O> encodeStart(DynamicOps<O> ops, T input) {
                ResourceLocation id = self.getKey(input);
                return id == null ? DataResult.error(() -> "Unknown element " + input + " of " + self) : DataResult.success(ops.createString(id.toString()));
            }

            public <O> DataResult<T> parse(DynamicOps<O> ops, O input) {
                return ResourceLocation.CODEC.parse(ops, input).flatMap(id -> self.get(id) == null
                        ? DataResult.error(() -> "Unknown element " + id + " of " + self) : DataResult.success(self.get(id)));
            }
        };
    }

    @Nullable
    default <A> A getData(net.neoforged.neoforge.registries.datamaps.DataMapType<T, A> type, ResourceKey<T> key) {
        return getDataMap(type).get(key);
    }

    default <A> java.util.Map<ResourceKey<T>, A> getDataMap(net.neoforged.neoforge.registries.datamaps.DataMapType<T, A> type) {
        return java.util.Map.of();
    }

    /**
     * Only a MappedRegistry gets past the cast here, whereas the game's method accepts any
     * WritableRegistry.
     */
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
