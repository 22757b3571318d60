// Stand-in for Minecraft's WeightedEntry (see README): only what the mod uses, not the real code.
package net.minecraft.util.random;

public interface WeightedEntry {
    Weight getWeight();

    class IntrusiveBase implements WeightedEntry {
        private final Weight weight;

        public IntrusiveBase(int weight) { this.weight = Weight.of(weight); }

        @Override public Weight getWeight() { return weight; }
    }

    record Wrapper<T>(T data, Weight weight) implements WeightedEntry {
        @Override public Weight getWeight() { return weight; }
    }
}
