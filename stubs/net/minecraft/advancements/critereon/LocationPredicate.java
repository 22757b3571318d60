// Stand-in for Minecraft's LocationPredicate (see README): only what the mod uses, not the real code.
package net.minecraft.advancements.critereon;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/**
 * Keeps only the biome; the game's predicate can also test position, dimension, structure, light,
 * block and fluid.
 */
public record LocationPredicate(Optional<Holder<Biome>> biome) {
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        biome.ifPresent(b -> json.addProperty("biomes", b.unwrapKey().orElseThrow().location().toString()));
        return json;
    }

    public static class Builder {
        private Optional<Holder<Biome>> biome = Optional.empty();

        public static Builder inBiome(Holder<Biome> biome) {
            Builder builder = new Builder();
            builder.biome = Optional.of(biome);
            return builder;
        }

        public LocationPredicate build() {
            return new LocationPredicate(biome);
        }
    }
}
