/*
 * Defines a GeckoLib-animated boar mob whose adults fight and whose young only flee. A target
 * reaches the melee goal in two ways: HurtByTargetGoal retaliation, or the inner Difende goal,
 * which only calls setTarget on a nearby player and never runs itself. The calma counter links the
 * parts: doHurtTarget sets it and clears the target after each landed hit, aiStep counts it down,
 * and both canAttack and Difende refuse to act while it is above zero. The animation controller
 * reads the aggression flag and movement to pick the charge, walk or idle loop.
 */
package it.darkforest.entity;

import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;
import it.darkforest.registry.ModSounds;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Il cinghiale selvatico: gli adulti caricano chi si avvicina troppo o
 * minaccia i piccoli; i cuccioli invece scappano.
 */
public class Cinghiale extends Animal implements GeoEntity {

    private static final RawAnimation FERMO = RawAnimation.begin().thenLoop("animation.boar.idle");
    private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.boar.walk");
    private static final RawAnimation CARICA = RawAnimation.begin().thenLoop("animation.boar.charge");

    /**
     * Radius in blocks, compared against squared distances, so 5 becomes 25.
     */
    private static final double VICINO_AI_PICCOLI = 5;
    /**
     * Radius in blocks, squared to 9 before comparison with distanceToSqr.
     */
    private static final double VICINO_A_ME = 3;
    /**
     * Dopo aver colpito qualcuno il cinghiale si rasserena quattro
     * secondi.
     */
    private static final int CALMA = 80;

    /**
     * One cache per boar instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** Ticks residui in cui il cinghiale non prende niente come bersaglio. */
    private int calma;

    public Cinghiale(EntityType<? extends Animal> tipo, Level level) {
        super(tipo, level);
    }

    public static AttributeSupplier.Builder attributi() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 18)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 4)
                .add(Attributes.ATTACK_KNOCKBACK, 1.2)
                .add(Attributes.FOLLOW_RANGE, 16)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.4);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Panic is limited to young boars, so a hurt adult does not flee and the melee goal at
        // priority 2 can take over instead.
        goalSelector.addGoal(1, new PanicGoal(this, 1.8) {
            @Override
            public boolean canUse() {
                return Cinghiale.this.isBaby() && super.canUse();
            }
        });
        // The true flag keeps the chase going even when the target drops out of sight; 1.7 is the
        // speed multiplier used while charging.
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.7, true));
        goalSelector.addGoal(3, new BreedGoal(this, 1.0));
        goalSelector.addGoal(4, new TemptGoal(this, 1.1, this::isFood, false));
        goalSelector.addGoal(5, new FollowParentGoal(this, 1.2));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.9));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // setAlertOthers makes nearby mobs of the same type also target whoever hurt this boar, so
        // a herd answers together.
        targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
        // Runs after retaliation; because Difende always returns false, its only effect is the
        // setTarget call inside its check.
        targetSelector.addGoal(2, new Difende());
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Counts down one step per AI update until zero; CALMA set to 80 takes 80 steps, about
        // four seconds at twenty ticks per second.
        if (calma > 0) {
            calma--;
        }
    }

    @Override
    public boolean doHurtTarget(Entity bersaglio) {
        // The extra effects apply only when the hit actually lands.
        boolean colpito = super.doHurtTarget(bersaglio);
        if (colpito) {
            // Adds 0.45 upward velocity to the existing motion, and hurtMarked forces that
            // velocity to be sent to clients so the toss is seen.
            bersaglio.setDeltaMovement(bersaglio.getDeltaMovement().add(0, 0.45, 0));
            bersaglio.hurtMarked = true;
            playSound(SoundEvents.HOGLIN_ATTACK, 1.0f, 1.2f);
            /*
             * Dopo il colpo lascia perdere il bersaglio e si calma per
             * un po'.
             */
            setTarget(null);
            // While calma is above zero, canAttack returns false and Difende exits early, so the
            // boar cannot pick a new fight during the pause.
            calma = CALMA;
        }
        return colpito;
    }

    @Override
    public void setTarget(@Nullable LivingEntity bersaglio) {
        // The angry sound plays only on the server, and only when going from no target to a
        // target; clearing the target or swapping one target for another is silent.
        if (bersaglio != null && getTarget() == null && !level().isClientSide) {
            playSound(ModSounds.BOAR_ANGRY.get(), 1.0f, 1.0f);
        }
        super.setTarget(bersaglio);
    }

    @Override
    public boolean canAttack(LivingEntity bersaglio) {
        // Young boars and boars still in their calm period report that they cannot attack
        // anything, whatever the parent class would allow.
        return !isBaby() && calma == 0 && super.canAttack(bersaglio);
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficolta, MobSpawnType tipo, @Nullable SpawnGroupData gruppo) {
        // When the caller passes no group data, baby-capable group data with a 0.35 baby chance is
        // used, so natural spawns can include young.
        return super.finalizeSpawn(level, difficolta, tipo, gruppo != null ? gruppo : new AgeableMob.AgeableMobGroupData(0.35f));
    }

    /**
     * Lo si attira con carote, patate, barbabietole e more selvatiche.
     */
    @Override
    public boolean isFood(ItemStack oggetto) {
        return oggetto.is(Items.CARROT) || oggetto.is(Items.POTATO)
                || oggetto.is(Items.BEETROOT) || oggetto.is(ModItems.BLACKBERRIES.get());
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel livello, AgeableMob altro) {
        // The offspring is always a fresh boar of the registered type, whatever the partner is.
        return ModEntities.BOAR.get().create(livello);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.BOAR_AMBIENT.get();
    }

    @Override
    public int getAmbientSoundInterval() {
        // Interval is given in ticks, so 200 is about ten seconds.
        return 200;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource fonte) {
        return ModSounds.BOAR_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.BOAR_DEATH.get();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState stato) {
        // Uses the hoglin step sound, quieter at 0.12 volume and higher at 1.3 pitch.
        playSound(SoundEvents.HOGLIN_STEP, 0.12f, 1.3f);
    }

    @Override
    public float getVoicePitch() {
        // Young boars always use a fixed high pitch of 1.6; adults keep the inherited varied
        // pitch.
        return isBaby() ? 1.6f : super.getVoicePitch();
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4 is the blend time in ticks when switching between loops.
        controllers.add(new AnimationController<>(this, "corpo", 4, stato -> {
            // The charge loop needs both aggression and movement; an aggressive boar standing
            // still shows the idle loop.
            if (isAggressive() && stato.isMoving()) {
                return stato.setAndContinue(CARICA);
            }
            return stato.setAndContinue(stato.isMoving() ? CAMMINA : FERMO);
        }));
    }

    /**
     * Da adulto prende di mira il giocatore più vicino se gli arriva
     * accanto senza accovacciarsi, oppure se si avvicina a un cucciolo.
     * Imposta solo il bersaglio: l'obiettivo in sé non parte mai.
     */
    private class Difende extends Goal {
        /**
         * The TARGET flag places this goal in the target selector's competition, so only one
         * targeting goal holds that flag at a time.
         */
        Difende() {
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            // The check runs once every 10 ticks: goals are checked every other tick, so two ticks
            // in ten let one check through, whatever the id. It is skipped while young, calm or
            // already targeting.
            if (isBaby() || calma > 0 || getTarget() != null || tickCount % 10 > 1) {
                return false;
            }
            // Only the single nearest player within 12 blocks is considered.
            Player intruso = level().getNearestPlayer(Cinghiale.this, 12);
            // Players in creative or spectator mode never provoke the boar.
            if (intruso == null || intruso.isCreative() || intruso.isSpectator()) {
                return false;
            }
            // Sneaking lets a player come close; for example, a player standing 2.5 blocks away
            // gives 6.25, which is below 9, so a player who is not sneaking is targeted.
            if (!intruso.isShiftKeyDown() && distanceToSqr(intruso) < VICINO_A_ME * VICINO_A_ME) {
                setTarget(intruso);
                return false;
            }
            // Searches for boars within 10 blocks of this boar and keeps only young ones within 5
            // blocks of the player; this boar itself is never young here, so it never counts.
            boolean piccoliInPericolo = !level().getEntitiesOfClass(Cinghiale.class,
                    getBoundingBox().inflate(10),
                    c -> c.isBaby() && c.distanceToSqr(intruso) < VICINO_AI_PICCOLI * VICINO_AI_PICCOLI
            ).isEmpty();
            if (piccoliInPericolo) {
                setTarget(intruso);
            }
            // The goal never starts even when a target was set, so it holds no slot and keeps
            // checking on later ticks.
            return false;
        }
    }
}
