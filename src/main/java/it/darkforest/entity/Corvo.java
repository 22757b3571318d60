package it.darkforest.entity;

import it.darkforest.registry.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Il corvo: un uccello pacifico che cammina a terra, vola tra i rami
 * e di notte dorme.
 */
public class Corvo extends Animal implements FlyingAnimal {

    /**
     * Le animazioni: fermo a terra, a nuoto, mentre dorme, mentre vola
     * planando e mentre batte le ali.
     */
    public final AnimationState standingState = new AnimationState();
    public final AnimationState swimmingState = new AnimationState();
    public final AnimationState sleepingState = new AnimationState();
    public final AnimationState glidingState = new AnimationState();
    public final AnimationState flappingState = new AnimationState();

    /** L'inclinazione in volo, calcolata da quanto gira. */
    private float roll;
    /**
     * Roll of the previous tick, kept for interpolating between frames.
     */
    private float rollPrima;

    /** Distanza di volo alla quale suona il prossimo battito d'ali. */
    private float nextFlap = 1.0f;

    public Corvo(EntityType<? extends Animal> tipo, Level level) {
        super(tipo, level);
        // It turns at most 15 degrees per tick. With false, gravity stays on when no movement is
        // wanted, so it does not hover in place.
        this.moveControl = new FlyingMoveControl(this, 15, false);
    }

    /**
     * Il corvo dorme solo di notte, a terra, fuori dall'acqua, da fermo
     * e finché nessuno lo ha colpito.
     */
    public boolean dorme() {
        // Being hurt by a mob keeps it awake for as long as getLastHurtByMob is non-null.
        return !level().isDay()
                && onGround()
                && !isInWaterOrBubble()
                && !walkAnimation.isMoving()
                && getLastHurtByMob() == null;
    }

    public float getRoll(float partialTick) {
        // At partialTick 1 the current roll is returned directly. Otherwise it is interpolated,
        // e.g. 0.5 between -10 and -20 gives -15.
        return partialTick == 1.0f ? roll : Mth.lerp(partialTick, rollPrima, roll);
    }

    public static AttributeSupplier.Builder attributi() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4)
                .add(Attributes.FLYING_SPEED, 0.6)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 1.4));
        goalSelector.addGoal(2, new UccelloSelva.ScappaInVolo(this, 6, 1.6));
        goalSelector.addGoal(3, new UccelloSelva.VoloSuiRami(this, 1.0));
        goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0f));
        goalSelector.addGoal(6, new RandomLookAroundGoal(this));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation navigazione = new FlyingPathNavigation(this, level);
        // It cannot open doors but can fly through open ones, and it floats on water.
        navigazione.setCanOpenDoors(false);
        navigazione.setCanPassDoors(true);
        navigazione.setCanFloat(true);
        return navigazione;
    }

    /* Niente danni da caduta. */
    @Override
    protected void checkFallDamage(double y, boolean aTerra, BlockState stato, BlockPos pos) {
    }

    /**
     * Together with the empty checkFallDamage, this keeps a fall from ever hurting it.
     */
    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
        return false;
    }

    /*
     * In aria la discesa è rallentata, come una planata.
     */
    @Override
    public void aiStep() {
        super.aiStep();

        Vec3 movimento = this.getDeltaMovement();
        if (!this.onGround() && movimento.y < 0.0) {
            // Each tick a falling crow keeps 70% of its downward speed, e.g. -0.5 becomes -0.35.
            // Rising and horizontal speed are left as they are.
            this.setDeltaMovement(movimento.multiply(1.0, 0.7, 1.0));
        }
    }

    /*
     * Il tick, oltre all'inclinazione, aggiorna sul client anche le
     * animazioni.
     */
    @Override
    public void tick() {
        super.tick();

        this.rollPrima = this.roll;
        // Yaw change since the last tick, in degrees. This runs on both client and server.
        float giro = this.getYRot() - this.yRotO;
        if (giro >= 180.0f) {
            giro = giro - 360.0f;
        }
        if (giro < -180.0f) {
            giro = giro + 360.0f;
        }
        // Roll aims at four times the opposite of the turn and moves at most 20 degrees per tick.
        // From 0 with a 5-degree turn, the aim is -20 and is reached in one tick. With a 10-degree
        // turn, the aim is -40 and roll only gets to -20 that tick.
        this.roll = rollPrima + Mth.clamp(-giro * 4.0f - this.rollPrima, -20.0f, 20.0f);

        /* Animazioni solo sul client. */
        if (this.level().isClientSide()) {
            animazioni();
        }
    }

    /* Sceglie l'animazione: sonno, terra, acqua o volo. */
    private void animazioni() {
        boolean dorme = dorme();
        boolean vola = this.isFlying();
        boolean inAcqua = this.isInWaterOrBubble();

        sleepingState.animateWhen(dorme, this.tickCount);

        // Sleep is tested first, so standing and swimming switch off while asleep. dorme requires
        // the ground and vola requires leaving it, so sleeping and flight animations never
        // overlap.
        standingState.animateWhen(!dorme && !vola && !inAcqua, this.tickCount);
        swimmingState.animateWhen(!dorme && inAcqua && !vola, this.tickCount);

        /* Sbatte le ali quando sale o è quasi fermo in aria; altrimenti plana. */
        boolean sbatte = vola && (this.getDeltaMovement().y > -0.02 || this.getDeltaMovement().horizontalDistanceSqr() < 0.01);
        // It flaps when vertical speed is above -0.02, or when horizontal speed is below 0.1 per
        // tick (0.01 squared). A faster, descending crow glides.
        flappingState.animateWhen(sbatte, this.tickCount);
        glidingState.animateWhen(vola && !sbatte, this.tickCount);
    }

    /**
     * È in volo quando non tocca il suolo.
     */
    @Override
    public boolean isFlying() {
        // Any time off the ground counts as flight, jumps and falls included.
        return !this.onGround();
    }

    /**
     * Un battito d'ali udibile ogni mezzo blocco di volo.
     */
    @Override
    protected boolean isFlapping() {
        return this.flyDist > this.nextFlap;
    }

    @Override
    protected void onFlap() {
        this.playSound(SoundEvents.PARROT_FLY, 0.2f, 0.8f);
        // nextFlap starts at 1, so the first flap sound comes after one block of flight and then
        // every half block.
        this.nextFlap = this.flyDist + 0.5f;
    }

    /**
     * Intervallo in tick fra i versi in sottofondo.
     */
    @Override
    public int getAmbientSoundInterval() {
        // 160 ticks is eight seconds.
        return 160;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.CROW_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource fonte) {
        return ModSounds.CROW_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.CROW_DEATH.get();
    }

    /**
     * Non si riproduce.
     */
    @Override
    public boolean isFood(ItemStack oggetto) {
        // No item counts as food, so it never breeds. getBreedOffspring returning null matches
        // this.
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel livello, AgeableMob altro) {
        return null;
    }
}
