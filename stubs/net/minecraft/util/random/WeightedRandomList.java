// Stand-in for Minecraft's WeightedRandomList (see README): only what the mod uses, not the real code.
package net.minecraft.util.random;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.RandomSource;

public class WeightedRandomList<E extends WeightedEntry> {
    private final List<E> items;
    private final int totalWeight;

    protected WeightedRandomList(List<? extends E> items) {
        this.items = List.copyOf(items);
        // The sum is a plain int here; the game's list throws IllegalArgumentException when the
        // total weight exceeds Integer.MAX_VALUE.
        this.totalWeight = this.items.stream().mapToInt(e -> e.getWeight().asInt()).sum();
    }

    public static <E extends WeightedEntry> WeightedRandomList<E> create() { return new WeightedRandomList<>(List.of()); }

    public static <E extends WeightedEntry> WeightedRandomList<E> create(List<E> items) { return new WeightedRandomList<>(items); }

    public boolean isEmpty() { return items.isEmpty(); }

    public List<E> unwrap() { return items; }

    public Optional<E> getRandom(RandomSource random) {
        if (totalWeight <= 0) return Optional.empty();
        int pick = random.nextInt(totalWeight);
        for (E e : items) {
            pick -= e.getWeight().asInt();
            if (pick < 0) return Optional.of(e);
        }
        return Optional.empty();
    }
}
