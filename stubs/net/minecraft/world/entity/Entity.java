// Stand-in for Minecraft's Entity (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private double x, y, z;
    private float yRot, xRot;
    public double xo, yo, zo;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision;
    public int invulnerableTime;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    public boolean hasImpulse;
    public boolean hurtMarked;
    public float flyDist;
    public float fallDistance;
    public int tickCount;
    private boolean invisible, noGravity, shiftKeyDown;
    @Nullable
    private Component customName;
    @Nullable
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        this.tickCount++;
        if (this.y < this.level.getMinBuildHeight() - 64) onBelowWorld();
    }

    protected void onBelowWorld() {
        discard();
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    // Moves by the motion, stopped by the blocks' collision boxes (y, then x, then z); then lands or falls,
    // and touches the blocks it is inside.
    public void move(MoverType type, Vec3 motion) {
        if (this.stuckSpeedMultiplier.lengthSqr() > 1.0E-7) {
            motion = motion.multiply(this.stuckSpeedMultiplier.x, this.stuckSpeedMultiplier.y, this.stuckSpeedMultiplier.z);
            this.stuckSpeedMultiplier = Vec3.ZERO;
            setDeltaMovement(Vec3.ZERO);
        }
        AABB box = getBoundingBox();
        List<AABB> walls = new ArrayList<>();
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(Math.min(box.minX, box.minX + motion.x)) - 1, Mth.floor(Math.min(box.minY, box.minY + motion.y)) - 1,
                Mth.floor(Math.min(box.minZ, box.minZ + motion.z)) - 1, Mth.floor(Math.max(box.maxX, box.maxX + motion.x)), Mth.floor(Math.max(box.maxY, box.maxY + motion.y)),
                Mth.floor(Math.max(box.maxZ, box.maxZ + motion.z)))) {
            BlockState state = this.level.getBlockState(p);
            if (!state.isAir()) for (AABB b : state.getCollisionShape(this.level, p).toAabbs()) walls.add(b.move(p.getX(), p.getY(), p.getZ()));
        }
        double dx = motion.x, dy = motion.y, dz = motion.z;
        // The axis order is fixed at y, x, z here, with no step-up, entity or world-border
        // collision; the game clips y first, then the larger of x and z.
        for (AABB w : walls) dy = clip(1, w, box, dy);
        box = box.move(0, dy, 0);
        for (AABB w : walls) dx = clip(0, w, box, dx);
        box = box.move(dx, 0, 0);
        for (AABB w : walls) dz = clip(2, w, box, dz);
        setPos(this.x + dx, this.y + dy, this.z + dz);
        this.horizontalCollision = dx != motion.x || dz != motion.z;
        this.verticalCollision = dy != motion.y;
        this.onGround = this.verticalCollision && motion.y < 0.0;
        BlockPos below = BlockPos.containing(this.x, this.y - 0.2, this.z);
        BlockState belowState = this.level.getBlockState(below);
        checkFallDamage(dy, this.onGround, belowState, below);
        Vec3 m = getDeltaMovement();
        if (this.horizontalCollision || this.verticalCollision)
            setDeltaMovement(dx != motion.x ? 0.0 : m.x, this.verticalCollision ? 0.0 : m.y, dz != motion.z ? 0.0 : m.z);
        if (this.onGround && !isRemoved()) belowState.getBlock().stepOn(this.level, below, belowState, this);
        AABB in = getBoundingBox().deflate(1.0E-5);
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(in.minX), Mth.floor(in.minY), Mth.floor(in.minZ), Mth.floor(in.maxX), Mth.floor(in.maxY), Mth.floor(in.maxZ))) {
            if (isRemoved()) break;
            BlockState state = this.level.getBlockState(p);
            if (!state.isAir()) state.entityInside(this.level, p.immutable(), this);
        }
    }

    private static double clip(int axis, AABB w, AABB b, double d) {
        double[] wl = {w.minX, w.minY, w.minZ}, wh = {w.maxX, w.maxY, w.maxZ}, bl = {b.minX, b.minY, b.minZ}, bh = {b.maxX, b.maxY, b.maxZ};
        for (int i = 0; i < 3; i++) if (i != axis && (bh[i] <= wl[i] + 1.0E-7 || bl[i] >= wh[i] - 1.0E-7)) return d;
        if (d > 0.0 && bh[axis] <= wl[axis] + 1.0E-7) return Math.min(d, wl[axis] - bh[axis]);
        if (d < 0.0 && bl[axis] >= wh[axis] - 1.0E-7) return Math.max(d, wh[axis] - bl[axis]);
        return d;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public double getRandomX(double scale) {
        return this.x + getBbWidth() * (2.0 * this.random.nextDouble() - 1.0) * scale;
    }

    public double getRandomZ(double scale) {
        return this.z + getBbWidth() * (2.0 * this.random.nextDouble() - 1.0) * scale;
    }

    public double getEyeY() {
        return this.y + getEyeHeight();
    }

    public float getEyeHeight() {
        return this.dimensions.eyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(this.x, getEyeY(), this.z);
    }

    public Vec3 position() {
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos blockPosition() {
        return new BlockPos(getBlockX(), getBlockY(), getBlockZ());
    }

    public int getBlockX() {
        return Mth.floor(this.x);
    }

    public int getBlockY() {
        return Mth.floor(this.y);
    }

    public int getBlockZ() {
        return Mth.floor(this.z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        setYRot(yRot);
        setXRot(xRot);
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getVisualRotationYInDegrees() {
        return this.yRot;
    }

    public Vec3 getLookAngle() {
        float p = this.xRot * Mth.DEG_TO_RAD;
        float yw = -this.yRot * Mth.DEG_TO_RAD;
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(this.deltaMovement.add(x, y, z));
        this.hasImpulse = true;
    }

    public AABB getBoundingBox() {
        return this.dimensions.makeBoundingBox(this.x, this.y, this.z);
    }

    public float getBbHeight() {
        return this.dimensions.height();
    }

    public float getBbWidth() {
        return this.dimensions.width();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return this.type.getDimensions();
    }

    public Pose getPose() {
        return this.pose;
    }

    public void refreshDimensions() {
        this.dimensions = getDimensions(this.pose);
    }

    public float maxUpStep() {
        return 0.0f;
    }

    public boolean onGround() {
        return this.onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isInWater() {
        // Checks only the fluid in the block at the feet position; the game tracks water contact
        // over the bounding box each tick.
        return this.level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isInWaterOrBubble() {
        // The game also counts a bubble column here; this stub checks water only.
        return isInWater();
    }

    public boolean isInWaterOrRain() {
        // The game also counts standing in rain here; this stub checks water only.
        return isInWater();
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return this.removalReason != null;
    }

    public void remove(RemovalReason reason) {
        this.removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Only a removed entity is invulnerable in this stub; the game also honours the
        // Invulnerable flag and fire immunity.
        return isRemoved();
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false;
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Calls causeFallDamage directly; the game goes through the landed block's fallOn,
            // which lets blocks such as hay bales change the damage.
            if (this.fallDistance > 0.0f) causeFallDamage(this.fallDistance, 1.0f, damageSources().fall());
            this.fallDistance = 0.0f;
        } else if (y < 0.0) this.fallDistance -= (float) y;
    }

    public int getMaxFallDistance() {
        return 3;
    }

    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
        this.fallDistance = 0.0f;
        this.stuckSpeedMultiplier = motionMultiplier;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isDiscrete() {
        return isShiftKeyDown();
    }

    public boolean isInvisible() {
        return this.invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isSilent() {
        // Always false in this stub, so playSound never stays quiet; the game reads the entity's
        // synced Silent flag.
        return false;
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected boolean isFlapping() {
        return false;
    }

    protected void onFlap() {
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Always uses the NEUTRAL source here; the game uses getSoundSource(), which subclasses
        // override.
        if (!isSilent()) this.level.playSound(null, this.x, this.y, this.z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public void gameEvent(Holder<GameEvent> event) {
        this.level.gameEvent(this, event, blockPosition());
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || this.level.isClientSide) return null;
        // No pickup delay is set on the item here; the game's drop gets a default delay before it
        // can be picked up.
        ItemEntity item = new ItemEntity(this.level, this.x, this.y, this.z, stack);
        this.level.addFreshEntity(item);
        return item;
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        return spawnAtLocation(new ItemStack(item));
    }

    public Component getName() {
        return this.customName != null ? this.customName : this.type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    // The game's entity save: position, motion, rotation, fall, UUID, name, gravity, NeoForge data and
    // attachments, then the entity's own data.
    public CompoundTag saveWithoutId(CompoundTag tag) {
        Vec3 m = getDeltaMovement();
        tag.put("Pos", list(DoubleTag.valueOf(this.x), DoubleTag.valueOf(this.y), DoubleTag.valueOf(this.z)));
        tag.put("Motion", list(DoubleTag.valueOf(m.x), DoubleTag.valueOf(m.y), DoubleTag.valueOf(m.z)));
        tag.put("Rotation", list(FloatTag.valueOf(this.yRot), FloatTag.valueOf(this.xRot)));
        tag.putFloat("FallDistance", this.fallDistance);
        tag.putBoolean("OnGround", this.onGround);
        tag.putUUID("UUID", this.uuid);
        // Stored as plain text here; the game saves the custom name as a serialized JSON
        // component, so styling is lost in this stub.
        if (this.customName != null) tag.putString("CustomName", this.customName.getString());
        if (this.noGravity) tag.putBoolean("NoGravity", true);
        if (this.persistentData != null) tag.put("NeoForgeData", copy(this.persistentData));
        CompoundTag attachments = serializeAttachments(registryAccess());
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        // Fields the game also writes, such as Air, Fire, Invulnerable and Tags, are left out of
        // this stub's save.
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6), motion = tag.getList("Motion", 6), rotation = tag.getList("Rotation", 5);
        setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2), rotation.getFloat(0), rotation.getFloat(1));
        this.fallDistance = tag.getFloat("FallDistance");
        this.onGround = tag.getBoolean("OnGround");
        if (tag.hasUUID("UUID")) this.uuid = tag.getUUID("UUID");
        // Read back as literal text to match this stub's save; the game parses the stored JSON
        // component.
        if (tag.contains("CustomName")) setCustomName(Component.literal(tag.getString("CustomName")));
        setNoGravity(tag.getBoolean("NoGravity"));
        if (tag.contains("NeoForgeData")) this.persistentData = copy(tag.getCompound("NeoForgeData"));
        if (tag.contains("neoforge:attachments")) deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
        readAdditionalSaveData(tag);
    }

    private static ListTag list(Tag... values) {
        ListTag list = new ListTag();
        for (Tag t : values) list.add(t);
        return list;
    }

    private static CompoundTag copy(CompoundTag tag) {
        CompoundTag c = new CompoundTag();
        // Copies only the top-level entries, so nested tags stay shared; the game's
        // CompoundTag.copy() copies deeply.
        for (String k : tag.getAllKeys()) c.put(k, tag.get(k));
        return c;
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) this.persistentData = new CompoundTag();
        return this.persistentData;
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    public DamageSources damageSources() {
        return this.level.damageSources();
    }

    public RegistryAccess registryAccess() {
        return this.level.registryAccess();
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean shouldDestroy() {
            return this.destroy;
        }
    }
}
