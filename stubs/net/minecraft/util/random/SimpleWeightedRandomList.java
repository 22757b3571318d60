// Stand-in for Minecraft's SimpleWeightedRandomList (see README): only what the mod uses, not the real code.
package net.minecraft.util.random;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public class SimpleWeightedRandomList<E> extends WeightedRandomList<WeightedEntry.Wrapper<E>> {
    SimpleWeightedRandomList(List<WeightedEntry.Wrapper<E>> items) { super(items); }

    public static <E> Builder<E> builder() { return new Builder<>(); }

    // The entries as [{"data": ..., "weight": n}].
    public static <E> Codec<SimpleWeightedRandomList<E>> wrappedCodec(Codec<E> dataCodec) {
        Codec<WeightedEntry.Wrapper<E>> entry = RecordCodecBuilder.create(i -> i.group(
                dataCodec.fieldOf("data").forGetter(WeightedEntry.Wrapper::data),
                Codec.INT.fieldOf("weight").forGetter(w -> w.weight().asInt())).apply(i, (d, w) -> new WeightedEntry.Wrapper<>(d, Weight.of(w))));
        return entry.listOf().xmap(SimpleWeightedRandomList::new, WeightedRandomList::unwrap);
    }

    public Optional<E> getRandomValue(RandomSource random) { return getRandom(random).map(WeightedEntry.Wrapper::data); }

    public static class Builder<E> {
        private final List<WeightedEntry.Wrapper<E>> items = new ArrayList<>();

        public Builder<E> add(E data, int weight) {
            items.add(new WeightedEntry.Wrapper<>(data, Weight.of(weight)));
            return this;
        }

        public SimpleWeightedRandomList<E> build() { return new SimpleWeightedRandomList<>(items); }
    }
}
