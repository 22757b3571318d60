// Stand-in for Minecraft's Level (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.ticks.LevelTickAccess;

/**
 * Blocks, block entities, biomes, entities and scheduled ticks sit in plain maps and lists here,
 * with none of the game's chunk storage, light engine or saving.
 */
public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources;
    private final DimensionType dimensionType = new DimensionType(0f);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> ticks = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected BlockPos spawnPos = new BlockPos(0, 0, 0);

    private record ScheduledTick(BlockPos pos, Block block, long time) {}

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
        this.damageSources = new DamageSources(registryAccess);
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    public DimensionType dimensionType() { return dimensionType; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    /**
     * Fixed at 384 blocks tall from -64 for every dimension in this stub. The game's reads these
     * from the dimension type, so the Nether runs from 0 to 256 there.
     */
    @Override public int getHeight() { return 384; }
    @Override public int getMinBuildHeight() { return -64; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        if (!isClientSide) old.onRemove(this, key, state, false);
        else if (old.hasBlockEntity() && !state.is(old.getBlock())) removeBlockEntity(key);
        if (!isClientSide) state.onPlace(this, key, old, false);
        if (state.hasBlockEntity() && getBlockState(key) == state) {
            BlockEntity be = blockEntities.get(key);
            if (be != null) be.setBlockState(state);
            else if ((be = ((EntityBlock) state.getBlock()).newBlockEntity(key, state)) != null) {
                be.setLevel(this);
                blockEntities.put(key, be);
            }
        }
        if (getBlockState(key) != state) return true;
        if ((flags & Block.UPDATE_NEIGHBORS) != 0)
            for (Direction d : NEIGHBOUR_ORDER) getBlockState(key.relative(d)).handleNeighborChanged(this, key.relative(d), old.getBlock(), key, false);
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int f = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            for (Direction d : SHAPE_ORDER) {
                BlockPos at = key.relative(d);
                BlockState was = getBlockState(at), now = was.updateShape(d.getOpposite(), state, this, at, key);
                if (now == was) continue;
                if (!now.isAir()) setBlock(at, now, f & ~Block.UPDATE_SUPPRESS_DROPS, recursionLeft - 1);
                else if (!isClientSide) destroyBlock(at, (f & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft - 1);
            }
        }
        return true;
    }

    // World generation writes as the game's chunks being generated do: the state and its block entity, no updates.
    @Nullable
    public BlockState setBlockInChunk(BlockPos pos, BlockState state) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return null;
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old == state) return null;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        if (!state.is(old.getBlock())) blockEntities.remove(key);
        BlockEntity be = blockEntities.get(key);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(key, state)) != null) {
            be.setLevel(this);
            blockEntities.put(key, be);
        }
        return old;
    }

    private static final Direction[] NEIGHBOUR_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    private static final Direction[] SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};

    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        return destroyBlock(pos, drop, breaker, 512);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, net.minecraft.world.item.ItemStack.EMPTY);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (!getBlockTicks().hasScheduledTick(pos, block)) ticks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    // One game tick: time advances, due block ticks run (server), then every entity still in the level ticks.
    public void tick() {
        gameTime++;
        dayTime++;
        if (this instanceof ServerLevel server) {
            List<ScheduledTick> due = ticks.stream().filter(t -> t.time() <= gameTime).sorted(Comparator.comparingLong(ScheduledTick::time)).toList();
            ticks.removeAll(due);
            for (ScheduledTick t : due) {
                BlockState state = getBlockState(t.pos());
                if (state.is(t.block())) state.tick(server, t.pos(), random);
            }
        }
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    public LevelTickAccess<Block> getBlockTicks() {
        return (pos, block) -> ticks.stream().anyMatch(t -> t.pos().equals(pos) && t.block() == block);
    }

    public void setBiome(int x, int z, Holder<Biome> biome) {
        biomes.put(ChunkPos.asLong(x, z), biome);
    }

    /**
     * Keyed by block x and z only, ignoring y, and null wherever setBiome was never called. The
     * game's always returns a biome.
     */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.get(ChunkPos.asLong(pos.getX(), pos.getZ()));
    }

    /**
     * The heightmap type is ignored and any stored block counts. In the game's, each type skips
     * different blocks.
     */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--)
            if (blocks.containsKey(new BlockPos(x, y, z))) return y + 1;
        return getMinBuildHeight();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    // The sky reaches pos when no block from pos up has a collision box or a fluid (light blocks, plants, air let it by).
    public boolean canSeeSky(BlockPos pos) {
        for (int y = getMaxBuildHeight() - 1; y >= pos.getY(); y--) {
            BlockPos p = new BlockPos(pos.getX(), y, pos.getZ());
            BlockState s = getBlockState(p);
            if (!s.isAir() && (!s.getCollisionShape(this, p).isEmpty() || !s.getFluidState().isEmpty())) return false;
        }
        return true;
    }

    /**
     * Sky light here is only 15 or 0, and block light is only the block's own emission. In the
     * game's, light spreads and fades block by block.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? (canSeeSky(pos) ? 15 : 0) : getBlockState(pos).getLightEmission();
    }

    public int getRawBrightness(BlockPos pos, int darkening) {
        return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - darkening);
    }

    public ChunkAccess getChunk(int x, int z, ChunkStatus status) {
        return chunks.computeIfAbsent(ChunkPos.asLong(x, z), k -> new ChunkAccess(new ChunkPos(x, z), this));
    }

    /**
     * Always true here, and getChunk creates a chunk on demand whatever status is asked for.
     */
    public boolean hasChunk(int x, int z) { return true; }
    public boolean hasChunkAt(BlockPos pos) { return true; }

    /**
     * Only whole cells whose state is solid count, and the entity is ignored. The game's tests
     * against collision shapes.
     */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (getBlockState(new BlockPos(x, y, z)).isSolid()) return false;
        return true;
    }

    public BlockPos getSharedSpawnPos() { return spawnPos; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }

    /**
     * A straight line from dayTime here, while the game's eases it with a cosine term.
     */
    public float getTimeOfDay(float partialTick) {
        double d = ((dayTime % 24000L) + partialTick) / 24000.0 - 0.25;
        return (float) (d - Math.floor(d));
    }

    /**
     * Decided by the clock alone here. The game's depends on sky darkening, which weather also
     * changes.
     */
    public boolean isDay() { return dayTime % 24000L < 12000L; }
    /**
     * Always 0, so it never rains in this stub.
     */
    public float getRainLevel(float partialTick) { return 0f; }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    /**
     * Always adds the entity and returns true. The game's server level refuses an entity whose
     * UUID is already present.
     */
    @Override
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            AABB b = e.getBoundingBox();
            if (type.isInstance(e) && !e.isRemoved() && b.maxX > box.minX && b.minX < box.maxX && b.maxY > box.minY && b.minY < box.maxY
                    && b.maxZ > box.minZ && b.minZ < box.maxZ && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public List<? extends Player> players() {
        List<Player> found = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) found.add(p);
        return found;
    }

    @Nullable
    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            double dx = p.getX() - x, dy = p.getY() - y, dz = p.getZ() - z, d = dx * dx + dy * dy + dz * dz;
            if (d < best && (filter == null || filter.test(p))) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    @Nullable
    public Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, e -> !e.isSpectator());
    }

    /**
     * The sound, particle, level-event and game-event methods do nothing in this stub.
     */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}
    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {}
}
