package it.darkforest.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Virgilio: resta fermo, legge il suo libro e accoglie il giocatore. */
public class Virgilio extends PathfinderMob implements GeoEntity {
    /**
     * Synced so the client-side animation controller can tell he is talking. The countdown in
     * parla runs only on the server.
     */
    private static final EntityDataAccessor<Boolean> PARLA =
            SynchedEntityData.defineId(Virgilio.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation FERMO = RawAnimation.begin().thenLoop("animation.virgil.idle");
    private static final RawAnimation LEGGE = RawAnimation.begin().thenLoop("animation.virgil.read");
    private static final RawAnimation PARLA_ANIM = RawAnimation.begin().thenLoop("animation.virgil.talk");
    private static final RawAnimation SALUTA = RawAnimation.begin().thenPlay("animation.virgil.greet");
    private static final RawAnimation INDICA = RawAnimation.begin().thenPlay("animation.virgil.point");

    /** Distanza entro cui saluta il giocatore. */
    private static final double SALUTO = 6.0;
    /** Senza giocatori entro questa distanza torna a leggere. */
    private static final double COMPAGNIA = 10.0;
    /**
     * 8 * 20 = 160 ticks, which is eight seconds at 20 ticks per second.
     */
    private static final int PARLATA = 8 * 20;             // durata di una battuta, in tick

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private int parla;
    private int pausaSaluto;

    public Virgilio(EntityType<? extends PathfinderMob> tipo, Level level) {
        super(tipo, level);
        this.setPersistenceRequired();             // non sparisce mai, neanche lontano
    }

    /**
     * Zero movement speed and full knockback resistance keep him in place even if hit.
     */
    public static AttributeSupplier.Builder attributi() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        // Guarda il giocatore vicino; per il resto si guarda intorno. Non cammina.
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0F, 1.0F));
        this.goalSelector.addGoal(2, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // vero mentre dice una battuta
        builder.define(PARLA, false);
    }

    public boolean parla() {
        return this.entityData.get(PARLA);
    }

    /** Fa partire una battuta; se indica, la accompagna col gesto. */
    public void battuta(boolean indica) {
        // Calling this while a line is running restarts the full 160-tick countdown.
        this.parla = PARLATA;
        this.entityData.set(PARLA, true);
        // "gesto" and "point" must match the controller and key registered in registerControllers.
        if (indica) this.triggerAnim("gesto", "point");
    }

    /** Interazione con la mano principale: apre il dialogo. */
    @Override
    protected InteractionResult mobInteract(Player giocatore, InteractionHand mano) {
        // The game tries each hand in turn, so accepting only the main hand opens the dialogue
        // once per click.
        if (mano != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (giocatore instanceof ServerPlayer sp) {
            this.getLookControl().setLookAt(giocatore);
            Dialoghi.apri(sp, this, false);
        }
        // Returning success on both sides stops the off hand from being tried. The dialogue itself
        // opens only for a ServerPlayer.
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    /** Fa scadere la battuta e saluta il giocatore vicino che riesce a vedere. */
    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        // The counter only decrements while positive and then stays at 0, so the flag is cleared
        // exactly once per line.
        if (this.parla > 0 && --this.parla == 0) {
            this.entityData.set(PARLA, false);
        }
        // While the cooldown runs, no player lookup happens at all.
        if (pausaSaluto > 0) {
            this.pausaSaluto--;
        } else if (this.level().getNearestPlayer(this, SALUTO) instanceof Player p
                && !p.isSpectator() && this.hasLineOfSight(p)) {
            // Spectators and unseen players are skipped. After a greeting, the next one waits 600
            // ticks (30 s).
            this.triggerAnim("gesto", "greet");
            // pausa tra un saluto e l'altro
            this.pausaSaluto = 20 * 30;
        }
    }

    // --- Invulnerabile, tranne ai danni che ignorano l'invulnerabilita' ---------------------------
    @Override
    public boolean isInvulnerableTo(DamageSource fonte) {
        // Only damage tagged to bypass invulnerability can hurt or kill him.
        return !fonte.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    /** Non si lascia spingere, trascinare o legare. */
    @Override
    public boolean isPushable() { return false; }
    /**
     * Left empty so he also never pushes other entities.
     */
    @Override
    protected void doPush(Entity altro) { }
    @Override
    public boolean isPushedByFluid() { return false; }
    @Override
    public boolean removeWhenFarAway(double distanza) { return false; }
    @Override
    public boolean canBeLeashed() { return false; }

    // --- Animazioni -----------------------------------------------------------------------------
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Only the nearest player is checked. If that player is a spectator, he reads even when
     * another player is within range.
     */
    public boolean legge() {
        if (this.parla()) return false;
        // legge solo se nessun giocatore gli e' vicino
        var vicino = this.level().getNearestPlayer(this, COMPAGNIA);
        return vicino == null || vicino.isSpectator();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Talking takes priority over reading, and reading over idling, with a 10-tick blend. The
        // "gesto" controller returns STOP, so it plays only triggered animations.
        controllers.add(new AnimationController<>(this, "corpo", 10, stato ->
                stato.setAndContinue(this.parla() ? PARLA_ANIM : this.legge() ? LEGGE : FERMO)));
        // Un gesto alla volta: salutare e indicare non si sovrappongono.
        controllers.add(new AnimationController<>(this, "gesto", 4, stato -> PlayState.STOP)
                .triggerableAnim("greet", SALUTA)
                .triggerableAnim("point", INDICA));
    }
}
