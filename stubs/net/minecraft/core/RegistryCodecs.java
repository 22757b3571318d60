// Stand-in for Minecraft's RegistryCodecs (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ExtraCodecs;

public final class RegistryCodecs {
    private RegistryCodecs() {}

    // A holder set: a tag as "#id", a list of registered holders as their ids (one alone written bare).
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registryKey) {
        Codec<List<String>> ids = ExtraCodecs.compactListCodec(Codec.STRING);
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, HolderSet<E> input) {
                if (input.unwrapKey().isPresent()) return DataResult.success(ops.createString("#" + input.unwrapKey().get().location()));
                List<String> out = new ArrayList<>();
                for (Holder<E> h : input) {
                    if (h.unwrapKey().isEmpty()) return DataResult.error(() -> "Unregistered element in a holder set of " + registryKey.location());
                    out.add(h.unwrapKey().get().location().toString());
                }
                return ids.encodeStart(ops, out);
            }

            public <T> DataResult<HolderSet<E>> parse(DynamicOps<T> ops, T input) {
                return DataResult.error(() -> "No registry " + registryKey.location() + " to read " + input);
            }
        };
    }
}
