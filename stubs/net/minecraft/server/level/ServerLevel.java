// Stand-in for Minecraft's ServerLevel (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ServerLevel extends Level implements WorldGenLevel {
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager;
    private final Set<Long> startsMade = new HashSet<>();

    public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed, ServerChunkCache chunkSource,
                       StructureManager structureManager) {
        super(dimension, registryAccess, false);
        this.seed = seed;
        this.chunkSource = chunkSource;
        this.structureManager = structureManager;
    }

    private final java.util.Map<net.minecraft.world.level.saveddata.maps.MapId, net.minecraft.world.level.saveddata.maps.MapItemSavedData> maps = new java.util.HashMap<>();

    @Override public ServerLevel getLevel() { return this; }
    /**
     * The id here is the number of stored maps, so two calls with no setMapData between them give
     * the same id. The game advances a saved counter on each call.
     */
    public net.minecraft.world.level.saveddata.maps.MapId getFreeMapId() { return new net.minecraft.world.level.saveddata.maps.MapId(maps.size()); }
    public void setMapData(net.minecraft.world.level.saveddata.maps.MapId id, net.minecraft.world.level.saveddata.maps.MapItemSavedData data) { maps.put(id, data); }
    @Nullable public net.minecraft.world.level.saveddata.maps.MapItemSavedData getMapData(net.minecraft.world.level.saveddata.maps.MapId id) { return maps.get(id); }
    @Override public long getSeed() { return seed; }
    public void setDayTime(long time) { dayTime = time; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public StructureManager structureManager() { return structureManager; }

    // A chunk asked for the first time gets its structure starts from the generator.
    @Override
    public ChunkAccess getChunk(int x, int z, ChunkStatus status) {
        ChunkAccess chunk = super.getChunk(x, z, status);
        if (startsMade.add(ChunkPos.asLong(x, z))) {
            chunkSource.getGenerator().createStructures(registryAccess(), chunkSource.getGeneratorState(), structureManager, chunk);
        }
        return chunk;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // This reads the biome source at the position's own quarter cell, with no climate sampler.
        // The game goes through its biome manager, which picks among nearby cells using the seed.
        return chunkSource.getGenerator().getBiomeSource().getNoiseBiome(QuartPos.fromBlock(pos.getX()), QuartPos.fromBlock(pos.getY()),
                QuartPos.fromBlock(pos.getZ()), null);
    }

    @Nullable
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id) && !e.isRemoved()) return e;
        return null;
    }

    public Iterable<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    @Override
    public List<ServerPlayer> players() {
        return getPlayers(p -> true);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> found = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved() && filter.test(p)) found.add(p);
        return found;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Nothing is sent here and the result is always 0. The game sends the particles to nearby
        // players and returns how many players it reached.
        return 0;
    }
}
