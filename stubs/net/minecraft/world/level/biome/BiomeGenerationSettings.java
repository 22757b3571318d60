// Stand-in for Minecraft's BiomeGenerationSettings (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    // The features as one list per step, by the step's order up to the last one used; the stand-in keeps no carvers.
    public static final MapCodec<BiomeGenerationSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Codec.STRING).fieldOf("carvers").forGetter(g -> Map.of()),
            PlacedFeature.CODEC.listOf().listOf().fieldOf("features").forGetter(BiomeGenerationSettings::byStep))
            .apply(i, (carvers, steps) -> {
                Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);
                for (int s = 0; s < steps.size(); s++) if (!steps.get(s).isEmpty()) features.put(GenerationStep.Decoration.values()[s], steps.get(s));
                return new BiomeGenerationSettings(features);
            }));
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features;

    private BiomeGenerationSettings(Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features) {
        this.features = features;
    }

    public List<Holder<PlacedFeature>> features(GenerationStep.Decoration step) {
        return features.getOrDefault(step, List.of());
    }

    private List<List<Holder<PlacedFeature>>> byStep() {
        int last = features.keySet().stream().mapToInt(Enum::ordinal).max().orElse(-1);
        List<List<Holder<PlacedFeature>>> out = new ArrayList<>();
        for (int s = 0; s <= last; s++) out.add(features(GenerationStep.Decoration.values()[s]));
        return out;
    }

    public static class Builder {
        private final HolderGetter<PlacedFeature> placedFeatures;
        private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features =
                new EnumMap<>(GenerationStep.Decoration.class);

        /**
         * The carver getter is ignored and this builder has no way to add carvers, while
         * Minecraft's builder keeps the getter for its addCarver method.
         */
        public Builder(HolderGetter<PlacedFeature> placedFeatures, HolderGetter<ConfiguredWorldCarver<?>> worldCarvers) {
            this.placedFeatures = placedFeatures;
        }

        public Builder addFeature(GenerationStep.Decoration step, ResourceKey<PlacedFeature> feature) {
            features.computeIfAbsent(step, s -> new ArrayList<>()).add(placedFeatures.getOrThrow(feature));
            return this;
        }

        public BiomeGenerationSettings build() {
            Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> copy = new EnumMap<>(GenerationStep.Decoration.class);
            features.forEach((step, list) -> copy.put(step, List.copyOf(list)));
            return new BiomeGenerationSettings(copy);
        }
    }
}
