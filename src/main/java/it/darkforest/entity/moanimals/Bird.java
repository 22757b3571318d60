/*
 * Defines a small bird mob that walks on the ground, flies using flying navigation and move
 * control, and comes in one of three colour variants. The variant index is rolled once in
 * finalizeSpawn, kept in synced entity data so the client can choose the texture, and written to
 * and read back from the save tag under "Variant". Goals drive movement, tick only times the
 * client idle animation, and aiStep slows falling. It takes no fall damage, accepts no food and
 * produces no offspring.
 */
package it.darkforest.entity.moanimals;

import it.darkforest.entity.UccelloSelva;
import it.darkforest.registry.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Uccello: zampetta a terra, si posa sui rami e scappa in volo se ti avvicini. */
public class Bird extends Animal implements FlyingAnimal {
    /**
     * The synced variant index points into this array, so reordering it changes the texture of
     * birds already saved; its length also bounds the spawn roll and the wrap in variante.
     */
    public static final String[] VARIANTI = {"blue_jay", "cardinal", "robin"};
    private static final EntityDataAccessor<Integer> VARIANTE =
            SynchedEntityData.defineId(Bird.class, EntityDataSerializers.INT);

    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState dyingAnimationState = new AnimationState();
    /**
     * Countdown in ticks before the next idle animation, counted only on the client while
     * grounded; it starts between 50 and 99 so nearby birds do not idle in step.
     */
    private int idleAnimationTimeout;
    /**
     * Flight distance at which the next wing-flap sound plays; onFlap moves it 0.5 ahead of
     * flyDist, giving one flap sound per half block flown.
     */
    private float nextFlap = 1.0F;

    public Bird(EntityType<? extends Animal> tipo, Level level) {
        super(tipo, level);
        this.moveControl = new FlyingMoveControl(this, 15, false);
        this.idleAnimationTimeout = this.random.nextInt(50) + 50;
    }

    public static AttributeSupplier.Builder attributi() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.FLYING_SPEED, 0.35)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic outranks the flee and perch goals, so a hurt bird runs at 1.5 speed before
        // anything else.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5));
        // scappa in volo quando un giocatore gli arriva a 5 blocchi
        this.goalSelector.addGoal(2, new UccelloSelva.ScappaInVolo(this, 5.0, 1.5));
        this.goalSelector.addGoal(4, new UccelloSelva.VoloSuiRami(this, 1.0));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Birds can float and pass through open doors but cannot open closed ones.
        FlyingPathNavigation navigazione = new FlyingPathNavigation(this, level);
        navigazione.setCanOpenDoors(false);
        navigazione.setCanPassDoors(true);
        navigazione.setCanFloat(true);
        return navigazione;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANTE, 0);
    }

    public int variante() {
        // floorMod wraps any stored value into 0 to 2, so getTexture never indexes out of bounds:
        // a stored 5 gives 2 and a stored -1 gives 2.
        return Math.floorMod(this.entityData.get(VARIANTE), VARIANTI.length);
    }

    public ResourceLocation getTexture() {
        // la texture dipende dalla specie scelta al primo spawn
        return ResourceLocation.fromNamespaceAndPath(
                "lostway", "textures/entity/bird/bird_" + VARIANTI[this.variante()] + ".png");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The wrapped value is saved, not the raw synced one.
        tag.putInt("Variant", this.variante());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // getInt returns 0 when the key is absent, so a tag without "Variant" loads as the first
        // variant; the raw value is stored and wrapped later by variante.
        this.entityData.set(VARIANTE, tag.getInt("Variant"));
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficolta, MobSpawnType tipo, @Nullable SpawnGroupData gruppo) {
        // varieta: specie casuale per ogni uccello che nasce
        this.entityData.set(VARIANTE, this.random.nextInt(VARIANTI.length));
        // The variant is set before the superclass finishes spawning, so the bird already has its
        // species when spawning completes.
        return super.finalizeSpawn(level, difficolta, tipo, gruppo);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // in aria rallenta la caduta
        Vec3 v = this.getDeltaMovement();
        // Only downward motion off the ground is damped: a vertical speed of -0.5 becomes -0.4
        // this tick, and since gravity is added again each tick the bird settles at a slower fall
        // instead of accelerating freely.
        if (!this.onGround() && v.y < 0) this.setDeltaMovement(v.multiply(1.0, 0.8, 1.0));
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide() && this.onGround()) {
            this.idleAnimationTimeout--;
            if (this.idleAnimationTimeout <= 0) {
                // After the first idle, the wait is rerolled to 90 to 389 ticks.
                this.idleAnimationTimeout = this.random.nextInt(300) + 90;
                this.idleAnimationState.start(this.tickCount);
            }
        }
    }

    @Override
    public boolean isFlying() {
        // Any time off the ground counts as flying, including a short hop.
        return !this.onGround();
    }

    @Override
    protected boolean isFlapping() {
        // True once the distance flown passes nextFlap, which lets onFlap play the sound and push
        // the threshold forward.
        return this.flyDist > this.nextFlap;
    }

    @Override
    protected void onFlap() {
        this.playSound(SoundEvents.PARROT_FLY, 0.15F, 1.0F);
        this.nextFlap = this.flyDist + 0.5F;
    }

    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
        // Together with the empty checkFallDamage below, both fall damage paths are disabled.
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean aTerra, BlockState stato, BlockPos pos) {
        // niente danno da caduta: l'uccello atterra morbido
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.BIRD_CHIRP.get();
    }

    @Override
    public boolean isFood(ItemStack oggetto) {
        // With no food item and a null offspring, feeding or breeding never yields a new bird.
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob altro) {
        return null;
    }
}
