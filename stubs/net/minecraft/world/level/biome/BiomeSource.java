// Stand-in for Minecraft's BiomeSource (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class BiomeSource {
    private final Holder<Biome> fallback;
    private final Map<Long, Holder<Biome>> columns = new HashMap<>();

    public BiomeSource(Holder<Biome> fallback) {
        this.fallback = fallback;
    }

    public void setBiome(int quartX, int quartZ, Holder<Biome> biome) {
        columns.put(key(quartX, quartZ), biome);
    }

    /**
     * Ignores y and the sampler, unlike Minecraft's abstract method, which subclasses compute.
     */
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        return columns.getOrDefault(key(x, z), fallback);
    }

    private static long key(int x, int z) {
        return (long) x << 32 | (z & 0xFFFFFFFFL);
    }
}
