// Stand-in for Minecraft's BiomeSpecialEffects (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

public record BiomeSpecialEffects(int fogColor, int waterColor, int waterFogColor, int skyColor,
        Optional<Integer> foliageColorOverride, Optional<Integer> grassColorOverride,
        Optional<AmbientParticleSettings> ambientParticleSettings, Optional<AmbientMoodSettings> ambientMoodSettings) {
    /**
     * The codec has no grass color modifier, ambient loop sound, additions sound or music fields,
     * which Minecraft's codec reads as optional.
     */
    public static final Codec<BiomeSpecialEffects> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("fog_color").forGetter(BiomeSpecialEffects::fogColor),
            Codec.INT.fieldOf("water_color").forGetter(BiomeSpecialEffects::waterColor),
            Codec.INT.fieldOf("water_fog_color").forGetter(BiomeSpecialEffects::waterFogColor),
            Codec.INT.fieldOf("sky_color").forGetter(BiomeSpecialEffects::skyColor),
            Codec.INT.optionalFieldOf("foliage_color").forGetter(BiomeSpecialEffects::foliageColorOverride),
            Codec.INT.optionalFieldOf("grass_color").forGetter(BiomeSpecialEffects::grassColorOverride),
            AmbientParticleSettings.CODEC.optionalFieldOf("particle").forGetter(BiomeSpecialEffects::ambientParticleSettings),
            AmbientMoodSettings.CODEC.optionalFieldOf("mood_sound").forGetter(BiomeSpecialEffects::ambientMoodSettings))
            .apply(i, BiomeSpecialEffects::new));

    public static class Builder {
        private int fogColor, waterColor, waterFogColor, skyColor;
        private Optional<Integer> foliageColorOverride = Optional.empty(), grassColorOverride = Optional.empty();
        private Optional<AmbientParticleSettings> ambientParticle = Optional.empty();
        private Optional<AmbientMoodSettings> ambientMood = Optional.empty();

        public Builder fogColor(int color) {
            fogColor = color;
            return this;
        }

        public Builder waterColor(int color) {
            waterColor = color;
            return this;
        }

        public Builder waterFogColor(int color) {
            waterFogColor = color;
            return this;
        }

        public Builder skyColor(int color) {
            skyColor = color;
            return this;
        }

        public Builder foliageColorOverride(int color) {
            foliageColorOverride = Optional.of(color);
            return this;
        }

        public Builder grassColorOverride(int color) {
            grassColorOverride = Optional.of(color);
            return this;
        }

        public Builder ambientParticle(AmbientParticleSettings settings) {
            ambientParticle = Optional.of(settings);
            return this;
        }

        public Builder ambientMoodSound(AmbientMoodSettings settings) {
            ambientMood = Optional.of(settings);
            return this;
        }

        /**
         * Colors that were never set stay 0 here, while Minecraft's builder throws
         * IllegalStateException when the fog, water, water fog or sky color is missing.
         */
        public BiomeSpecialEffects build() {
            return new BiomeSpecialEffects(fogColor, waterColor, waterFogColor, skyColor, foliageColorOverride,
                    grassColorOverride, ambientParticle, ambientMood);
        }
    }
}
