// Stand-in for Minecraft's Biome (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class Biome {
    /**
     * No temperature_modifier field is read or written here, unlike Minecraft's codec, which takes
     * it as optional.
     */
    public static final Codec<Biome> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.fieldOf("has_precipitation").forGetter(Biome::hasPrecipitation),
            Codec.FLOAT.fieldOf("temperature").forGetter(Biome::getBaseTemperature),
            Codec.FLOAT.fieldOf("downfall").forGetter(Biome::getDownfall),
            BiomeSpecialEffects.CODEC.fieldOf("effects").forGetter(Biome::getSpecialEffects),
            BiomeGenerationSettings.CODEC.forGetter(Biome::getGenerationSettings),
            MobSpawnSettings.CODEC.forGetter(Biome::getMobSettings))
            .apply(i, (rain, temperature, downfall, effects, generation, mobs) -> new BiomeBuilder().hasPrecipitation(rain).temperature(temperature)
                    .downfall(downfall).specialEffects(effects).generationSettings(generation).mobSpawnSettings(mobs).build()));

    private final boolean hasPrecipitation;
    private final float temperature;
    private final float downfall;
    private final BiomeSpecialEffects specialEffects;
    private final MobSpawnSettings mobSettings;
    private final BiomeGenerationSettings generationSettings;

    private Biome(BiomeBuilder b) {
        hasPrecipitation = b.hasPrecipitation;
        temperature = b.temperature;
        downfall = b.downfall;
        specialEffects = b.specialEffects;
        mobSettings = b.mobSpawnSettings;
        generationSettings = b.generationSettings;
    }

    public boolean hasPrecipitation() {
        return hasPrecipitation;
    }

    public float getBaseTemperature() {
        return temperature;
    }

    public float getDownfall() {
        return downfall;
    }

    public BiomeSpecialEffects getSpecialEffects() {
        return specialEffects;
    }

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }

    public BiomeGenerationSettings getGenerationSettings() {
        return generationSettings;
    }

    public static class BiomeBuilder {
        private boolean hasPrecipitation = true;
        private float temperature;
        private float downfall;
        private BiomeSpecialEffects specialEffects;
        private MobSpawnSettings mobSpawnSettings;
        private BiomeGenerationSettings generationSettings;

        public BiomeBuilder hasPrecipitation(boolean hasPrecipitation) {
            this.hasPrecipitation = hasPrecipitation;
            return this;
        }

        public BiomeBuilder temperature(float temperature) {
            this.temperature = temperature;
            return this;
        }

        public BiomeBuilder downfall(float downfall) {
            this.downfall = downfall;
            return this;
        }

        public BiomeBuilder specialEffects(BiomeSpecialEffects effects) {
            this.specialEffects = effects;
            return this;
        }

        public BiomeBuilder mobSpawnSettings(MobSpawnSettings settings) {
            this.mobSpawnSettings = settings;
            return this;
        }

        public BiomeBuilder generationSettings(BiomeGenerationSettings settings) {
            this.generationSettings = settings;
            return this;
        }

        /**
         * Unlike Minecraft's builder, which throws IllegalStateException when temperature,
         * downfall, effects, mob or generation settings were never set, this one builds anyway,
         * leaving temperature and downfall 0 and the rest null.
         */
        public Biome build() {
            return new Biome(this);
        }
    }
}
