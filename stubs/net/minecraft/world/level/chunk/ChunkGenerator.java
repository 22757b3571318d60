// Stand-in for Minecraft's ChunkGenerator (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final int seaLevel;
    private final Map<Long, Integer> heights = new HashMap<>();

    public ChunkGenerator(BiomeSource biomeSource, int seaLevel) {
        this.biomeSource = biomeSource;
        this.seaLevel = seaLevel;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public int getSeaLevel() {
        return seaLevel;
    }

    public void setFirstFreeHeight(int x, int z, int height) {
        heights.put((long) x << 32 | (z & 0xFFFFFFFFL), height);
    }

    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        return heights.getOrDefault((long) x << 32 | (z & 0xFFFFFFFFL), seaLevel + 1);
    }
}
