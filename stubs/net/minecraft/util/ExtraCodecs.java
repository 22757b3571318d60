// Stand-in for Minecraft's ExtraCodecs (see README): only what the mod uses, not the real code.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;

public final class ExtraCodecs {
    private ExtraCodecs() {}

    // A list, written as its only element when it has one.
    public static <E> Codec<List<E>> compactListCodec(Codec<E> codec) {
        Codec<List<E>> list = codec.listOf();
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> input) {
                return input.size() == 1 ? codec.encodeStart(ops, input.get(0)) : list.encodeStart(ops, input);
            }

            public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).result().isPresent() ? list.parse(ops, input) : codec.parse(ops, input).map(List::of);
            }
        };
    }
}
