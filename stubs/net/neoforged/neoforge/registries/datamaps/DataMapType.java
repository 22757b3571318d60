// Stand-in for NeoForge's DataMapType (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries.datamaps;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Built straight from its constructor with no network codec or sync flag, unlike NeoForge's type,
 * which comes from a builder.
 */
public final class DataMapType<R, T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    private final Codec<T> codec;

    public DataMapType(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id, Codec<T> codec) {
        this.registryKey = registryKey;
        this.id = id;
        this.codec = codec;
    }

    public ResourceKey<? extends Registry<R>> registryKey() {
        return registryKey;
    }

    public ResourceLocation id() {
        return id;
    }

    public Codec<T> codec() {
        return codec;
    }
}
