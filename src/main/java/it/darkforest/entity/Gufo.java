/*
 * Owl mob built on UccelloSelva: by day, on the ground and with no recorded attacker it counts as
 * sleeping, which stops its branch-flying, player-watching and look-around goals from starting and
 * selects the sleep animation. Floating and panic stay active, and it registers no attack goal.
 * Ambient sound is silent by day, and the animation controller picks flight, walking, ruffling in
 * water or rain, then sleep or idle.
 */
package it.darkforest.entity;

import it.darkforest.registry.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;

/**
 * Il gufo della Foresta Scura. Di giorno, a terra, dorme (resta fermo e non reagisce,
 * finché non lo colpisci); di notte vola tra gli alberi.
 * Non attacca mai.
 */
public class Gufo extends UccelloSelva {

    private static final RawAnimation FERMO = RawAnimation.begin().thenLoop("animation.entity_owl.idle");
    private static final RawAnimation DORME = RawAnimation.begin().thenLoop("animation.entity_owl.sleep");
    private static final RawAnimation VOLA = RawAnimation.begin().thenLoop("animation.entity_owl.flight");
    private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.entity_owl.walk");
    private static final RawAnimation ARRUFFA = RawAnimation.begin().thenLoop("animation.entity_owl.ruffle");

    public Gufo(EntityType<? extends Animal> tipo, Level level) {
        super(tipo, level);
    }

    public static AttributeSupplier.Builder attributi() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.FLYING_SPEED, 0.5)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    /**
     * Galleggia, fugge, vola sui rami e si guarda attorno. Quando <em>dorme</em> (di giorno,
     * a terra, se nessuno lo ha colpito) non vola, non guarda i giocatori e non si guarda attorno.
     */
    @Override
    protected void registerGoals() {
        // Lower numbers have priority; float and panic ignore dorme, so a hit owl can still flee.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25));
        this.goalSelector.addGoal(2, new VoloSuiRami(this, 1.0) {
            @Override
            public boolean canUse() {
                // Each override puts the sleep check before the base condition, so the goal cannot
                // start while dorme is true.
                return !Gufo.this.dorme() && super.canUse();
            }
        });
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 12.0f) {
            @Override
            public boolean canUse() {
                return !Gufo.this.dorme() && super.canUse();
            }
        });
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this) {
            @Override
            public boolean canUse() {
                return !Gufo.this.dorme() && super.canUse();
            }
        });
    }

    /** Dorme di giorno, a terra, se nessuno lo tormenta. */
    public boolean dorme() {
        // All three conditions must hold; once a living attacker has hurt it, it stays awake until
        // the base entity clears that record.
        return level().isDay() && onGround() && getLastHurtByMob() == null;
    }

    @Override
    public int getMaxHeadYRot() {
        // The head may turn up to 140 degrees from the body.
        return 140;
    }

    @Override
    public int getAmbientSoundInterval() {
        // At least 200 ticks between ambient sound attempts.
        return 200;
    }

    // I suoni. Di giorno tace.
    @Override
    protected SoundEvent getAmbientSound() {
        // Returning null by day means no ambient sound plays.
        return level().isDay() ? null : ModSounds.OWL_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource fonte) {
        return ModSounds.OWL_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.OWL_DEATH.get();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Five-tick blending; checks run in order, so flight beats walking and ruffling only shows
        // when it is neither flying nor moving.
        controllers.add(new AnimationController<>(this, "corpo", 5, stato -> {
            if (isFlying()) {
                return stato.setAndContinue(VOLA);
            }
            if (stato.isMoving()) {
                return stato.setAndContinue(CAMMINA);
            }
            if (isInWaterOrRain()) {
                return stato.setAndContinue(ARRUFFA);
            }
            // Sleep is shown only when still, dry and dorme is true; otherwise idle.
            return stato.setAndContinue(dorme() ? DORME : FERMO);
        }));
    }
}
