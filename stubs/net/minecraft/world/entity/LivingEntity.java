// Stand-in for Minecraft's LivingEntity (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps health, attributes, effects and equipment, and runs a simple damage, death and walking
 * cycle in which each tick calls aiStep, then travel. Much of the game's LivingEntity is left out:
 * armour and absorption, drowning and suffocation, knockback, loot, and syncing equipment or
 * effects to clients.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    @Nullable
    private LivingEntity lastHurtByMob, lastHurtMob;
    @Nullable
    protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime, noJumpDelay, lastHurtByMobTimestamp, lastHurtMobTimestamp;
    public int hurtTime, hurtDuration, deathTime;
    protected float lastHurt;
    public float xxa, yya, zza;
    private float speed;
    protected boolean jumping;
    @Nullable
    private DamageSource lastDamageSource;
    private long lastDamageStamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        (supplier != null ? supplier : createLivingAttributes().build()).createInstances(this.attributes);
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT).add(Attributes.SAFE_FALL_DISTANCE);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Active effects and absorption are not saved here, while the game also writes them.
        tag.putFloat("Health", this.health);
        tag.putInt("HurtTime", this.hurtTime);
        tag.putInt("HurtByTimestamp", this.lastHurtByMobTimestamp);
        tag.putInt("DeathTime", this.deathTime);
        ListTag list = new ListTag();
        this.attributes.forEach((a, i) -> {
            CompoundTag t = new CompoundTag();
            t.putString("id", attributeId(a));
            t.putDouble("base", i.getBaseValue());
            list.add(t);
        });
        tag.put("attributes", list);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        ListTag list = tag.getList("attributes", Tag.TAG_COMPOUND);
        for (int n = 0; n < list.size(); n++) {
            CompoundTag t = list.getCompound(n);
            this.attributes.forEach((a, i) -> {
                if (attributeId(a).equals(t.getString("id"))) i.setBaseValue(t.getDouble("base"));
            });
        }
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        this.hurtTime = tag.getInt("HurtTime");
        this.deathTime = tag.getInt("DeathTime");
        this.lastHurtByMobTimestamp = tag.getInt("HurtByTimestamp");
    }

    private static String attributeId(Holder<Attribute> attribute) {
        return attribute.unwrapKey().map(k -> k.location().toString()).orElse(attribute.value().getDescriptionId());
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.hurtTime > 0) this.hurtTime--;
        if (this.invulnerableTime > 0) this.invulnerableTime--;
        if (isDeadOrDying()) tickDeath();
        if (this.lastHurtByPlayerTime > 0) this.lastHurtByPlayerTime--;
        else this.lastHurtByPlayer = null;
        if (this.lastHurtMob != null && !this.lastHurtMob.isAlive()) this.lastHurtMob = null;
        if (this.lastHurtByMob != null && (!this.lastHurtByMob.isAlive() || this.tickCount - this.lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
        tickEffects();
    }

    @Override
    protected void onBelowWorld() {
        hurt(damageSources().fellOutOfWorld(), 4.0f);
    }

    protected void tickDeath() {
        if (++this.deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }

    // Effects count down once a tick and leave when their time is up (-1 lasts for ever).
    protected void tickEffects() {
        if (!level().isClientSide) this.effects.values().removeIf(e -> !e.tick(this));
    }

    @Override
    public void tick() {
        super.tick();
        this.yBodyRotO = this.yBodyRot;
        this.yHeadRotO = this.yHeadRot;
        if (!level().isClientSide) detectEquipmentUpdates();
        aiStep();
    }

    // A slot whose stack changed swaps the old stack's attribute modifiers for the new one's.
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = this.lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            // Stacks are compared by identity, so a different stack with equal contents counts as
            // a change. The game compares contents with ItemStack.matches and also sends the new
            // equipment to clients.
            if (old == now) continue;
            old.forEachModifier(slot, (a, m) -> { if (getAttribute(a) != null) getAttribute(a).removeModifier(m.id()); });
            now.forEachModifier(slot, (a, m) -> { if (getAttribute(a) != null) { getAttribute(a).removeModifier(m.id()); getAttribute(a).addTransientModifier(m); } });
            this.lastEquipment.put(slot, now);
        }
    }

    public void aiStep() {
        if (this.noJumpDelay > 0) this.noJumpDelay--;
        Vec3 m = getDeltaMovement();
        setDeltaMovement(Math.abs(m.x) < 0.003 ? 0.0 : m.x, Math.abs(m.y) < 0.003 ? 0.0 : m.y, Math.abs(m.z) < 0.003 ? 0.0 : m.z);
        if (isImmobile()) {
            this.jumping = false;
            this.xxa = this.zza = 0.0f;
        } else if (!level().isClientSide) serverAiStep();
        if (this.jumping) {
            if (isInWater()) setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
            else if (onGround() && this.noJumpDelay == 0) {
                jumpFromGround();
                this.noJumpDelay = 10;
            }
        } else this.noJumpDelay = 0;
        this.xxa *= 0.98f;
        this.zza *= 0.98f;
        travel(new Vec3(this.xxa, this.yya, this.zza));
    }

    protected void serverAiStep() {
    }

    protected boolean isImmobile() {
        return isDeadOrDying();
    }

    // Walking: the input pushes along the facing, then the motion moves the body, then friction and gravity.
    public void travel(Vec3 input) {
        boolean ground = onGround();
        // Ground friction is fixed at 0.6, the value for a plain block. The game reads the
        // friction of the block below the entity and has separate paths for water, lava, ladders
        // and elytra flight.
        float friction = ground ? 0.6f * 0.91f : 0.91f;
        moveRelative(ground ? getSpeed() * (0.21600002f / (0.6f * 0.6f * 0.6f)) : getFlyingSpeed(), input);
        move(MoverType.SELF, getDeltaMovement());
        Vec3 m = getDeltaMovement();
        double dy = m.y - getGravity();
        setDeltaMovement(m.x * friction, this instanceof FlyingAnimal ? dy * friction : dy * 0.98, m.z * friction);
    }

    public void moveRelative(float amount, Vec3 input) {
        double d = input.lengthSqr();
        if (d < 1.0E-7) return;
        Vec3 v = (d > 1.0 ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD), cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
        setDeltaMovement(getDeltaMovement().add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    protected float getFlyingSpeed() {
        return 0.02f;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    protected float getJumpPower() {
        return 0.42f;
    }

    public void jumpFromGround() {
        Vec3 m = getDeltaMovement();
        setDeltaMovement(m.x, Math.max(getJumpPower(), m.y), m.z);
        this.hasImpulse = true;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    public float getSpeed() {
        return this.speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setXxa(float xxa) {
        this.xxa = xxa;
    }

    public void setYya(float yya) {
        this.yya = yya;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    @Override
    public float maxUpStep() {
        return (float) getAttributeValue(Attributes.STEP_HEIGHT);
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0f, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0f) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0f;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0f;
    }

    // The game's order: NeoForge's incoming damage event (cancellable, amount changeable), the hurt cooldown
    // (a hit within it only deals what exceeds the last), health lowered, attacker and time recorded, death.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        amount = event.getAmount();
        boolean fresh = true;
        // Every source is held back by the cooldown here, while the game lets damage types tagged
        // to bypass the cooldown through.
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) return false;
            actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fresh = false;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            actuallyHurt(source, amount);
            this.hurtDuration = 10;
            this.hurtTime = this.hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (attacker instanceof Player player) {
            this.lastHurtByPlayerTime = 100;
            this.lastHurtByPlayer = player;
        }
        // Death follows at once here, without the game's check for a totem held in either hand.
        if (isDeadOrDying()) die(source);
        else if (fresh && getHurtSound(source) != null) playSound(getHurtSound(source), getSoundVolume(), getVoicePitch());
        this.lastDamageSource = source;
        this.lastDamageStamp = level().getGameTime();
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Health drops by the full amount here. In the game, armour, enchantments and absorption
        // reduce the damage first, and NeoForge posts its damage events.
        if (!isInvulnerableTo(source)) setHealth(getHealth() - amount);
    }

    // NeoForge's death event first (cancelled: nothing happens), then the death itself.
    public void die(DamageSource source) {
        // This only marks the entity dead and plays the sound. The game also drops loot and
        // experience, awards kill credit and switches to the dying pose.
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        if (isRemoved() || this.dead) return;
        this.dead = true;
        if (getDeathSound() != null) playSound(getDeathSound(), getSoundVolume(), getVoicePitch());
    }

    @Nullable
    public LivingEntity getKillCredit() {
        return this.lastHurtByPlayer != null ? this.lastHurtByPlayer : this.lastHurtByMob;
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        return level().getGameTime() - this.lastDamageStamp > 40L ? null : this.lastDamageSource;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    @Nullable
    public Player getLastHurtByPlayer() {
        return this.lastHurtByPlayer;
    }

    @Nullable
    public LivingEntity getLastHurtMob() {
        return this.lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return this.lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity l ? l : null;
        this.lastHurtMobTimestamp = this.tickCount;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // No jump-boost reduction, landing sound or NeoForge fall event here, unlike the game.
        int damage = (int) Math.ceil((distance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public boolean canAttack(LivingEntity target) {
        // Unlike the game, peaceful difficulty is not checked, and neither is the target's own
        // canBeSeenAsEnemy.
        return !(target instanceof Player p && (p.isCreative() || p.isSpectator()));
    }

    public boolean canBeSeenAsEnemy() {
        return !isInvisible();
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        double dx = other.getX() - getX(), dy = other.getEyeY() - getEyeY(), dz = other.getZ() - getZ();
        // Samples points every half block and tests whether each block is solid. The game instead
        // ray-traces against block collision shapes and gives false beyond 128 blocks.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 2.0);
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            if (level().getBlockState(BlockPos.containing(getX() + dx * t, getEyeY() + dy * t, getZ() + dz * t)).isSolid()) return false;
        }
        return true;
    }

    @Override
    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /**
     * Empty here; in the game, pushing moves the other entity away.
     */
    protected void doPush(Entity other) {
    }

    public boolean isBaby() {
        return false;
    }

    public float getVoicePitch() {
        // Fixed pitch; the game adds a small random variation around 1.0 or 1.5.
        return isBaby() ? 1.5f : 1.0f;
    }

    protected float getSoundVolume() {
        return 1.0f;
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return getType().getDimensions();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return getDefaultDimensions(pose);
    }

    public void setYHeadRot(float rot) {
        this.yHeadRot = rot;
    }

    public void setYBodyRot(float rot) {
        this.yBodyRot = rot;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    // A new effect is added; one already there takes the stronger amplifier, or the longer time at the same.
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = this.effects.get(effect.getEffect());
        if (old == null) {
            this.effects.put(effect.getEffect(), new MobEffectInstance(effect));
            return true;
        }
        return old.update(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return this.effects.remove(effect) != null;
    }

    public java.util.Collection<MobEffectInstance> getActiveEffects() {
        return this.effects.values();
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.effects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.effects.get(effect);
    }

    public boolean removeAllEffects() {
        boolean any = !this.effects.isEmpty();
        this.effects.clear();
        return any;
    }
}
