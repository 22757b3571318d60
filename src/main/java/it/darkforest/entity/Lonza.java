package it.darkforest.entity;

import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModSounds;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * La Lonza: boss che dorme nella sua tana e si sveglia quando un giocatore le si avvicina.
 *
 * <p>Non attacca a testa bassa: gira intorno alla preda, balza, colpisce con le zampate e si
 * ritira. Può nascondersi in un rovo e balzare dall'agguato.</p>
 *
 * <p>A metà vita passa alla seconda fase (barra rossa, ruggito) e diventa più aggressiva.</p>
 *
 * <p>Animazioni (GeckoLib):</p>
 * <ul>
 *   <li><b>corpo:</b> ferma, cammina, corre, dorme, acquattata, balzo, ruggito.</li>
 *   <li><b>attacco:</b> zampata, triggerata.</li>
 * </ul>
 */
public class Lonza extends Monster implements GeoEntity, Attore {
    public static final int SVEGLIA = 0;
    public static final int DORME = 1;
    public static final int ACQUATTATA = 2;
    public static final int BALZO = 3;
    public static final int RUGGITO = 4;
    /** In agguato: si avvicina di soppiatto prima di balzare. */
    public static final int NASCOSTA = 5;

    /**
     * Synced so that the client can choose the animation.
     */
    private static final EntityDataAccessor<Integer> STATO = SynchedEntityData.defineId(Lonza.class, EntityDataSerializers.INT);

    private static final RawAnimation FERMA = RawAnimation.begin().thenLoop("animation.lonza.idle");
    private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.lonza.walk");
    private static final RawAnimation CORRE = RawAnimation.begin().thenLoop("animation.lonza.run");
    private static final RawAnimation ACQUATTATA_ANIM = RawAnimation.begin().thenLoop("animation.lonza.stalk");
    private static final RawAnimation BALZO_ANIM = RawAnimation.begin().thenLoop("animation.lonza.pounce");
    private static final RawAnimation DORME_ANIM = RawAnimation.begin().thenLoop("animation.lonza.sleep");
    private static final RawAnimation RUGGITO_ANIM = RawAnimation.begin().thenLoop("animation.lonza.roar");
    private static final RawAnimation ZAMPATA = RawAnimation.begin().thenPlay("animation.lonza.swipe");

    /**
     * Distanza a cui un giocatore in piedi la sveglia; chi si muove chinato deve arrivare più vicino.
     */
    private static final double SVEGLIA_IN_PIEDI = 11;
    private static final double SVEGLIA_CHINATI = 6;
    /** Oltre questa distanza dalla tana smette di inseguire. */
    private static final double GUINZAGLIO = 40;
    /** Raggio entro cui insegue le prede. */
    private static final double INSEGUE = 32;

    private static final double VITA = 100;
    /** Tick tra l'inizio dell'animazione di zampata e il colpo. */
    private static final int IMPATTO = 4;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final ServerBossEvent barra = new ServerBossEvent(getDisplayName(), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10);

    @Nullable
    private BlockPos tana;
    private int fase = 1;
    private int ruggito;
    private int calma;
    /**
     * Mossa richiesta da un comando, o null. Viene eseguita dalla caccia appena la Lonza è a terra
     * e non ha un colpo in arrivo.
     */
    @Nullable
    private String richiesta;

    public Lonza(EntityType<? extends Monster> tipo, Level livello) {
        super(tipo, livello);
        this.xpReward = 50;
        // A zero malus keeps pathfinding from avoiding blocks flagged as damaging or dangerous.
        this.setPathfindingMalus(PathType.DAMAGE_OTHER, 0);
        this.setPathfindingMalus(PathType.DANGER_OTHER, 0);
    }

    public static AttributeSupplier.Builder attributi() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, VITA)
            .add(Attributes.MOVEMENT_SPEED, 0.32)
            .add(Attributes.ATTACK_DAMAGE, 6)
            .add(Attributes.ARMOR, 4)
            .add(Attributes.FOLLOW_RANGE, INSEGUE)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.6)
            .add(Attributes.STEP_HEIGHT, 1.1);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder costruttore) {
        super.defineSynchedData(costruttore);
        costruttore.define(STATO, SVEGLIA);
    }

    public int stato() {
        return this.entityData.get(STATO);
    }

    private void stato(final int nuovo) {
        this.entityData.set(STATO, nuovo);
    }

    public boolean nascosta() {
        return this.stato() == NASCOSTA;
    }

    public boolean dorme() {
        return this.stato() == DORME;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new CacciaLonza());
        this.goalSelector.addGoal(2, new TornaAllaTana());
        // Mentre dorme non segue i giocatori con lo sguardo.
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 10) {
            @Override
            public boolean canUse() {
                return !dorme() && super.canUse();
            }
        });

        // Bersaglia solo i giocatori vicini alla tana.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Players become targets only while she is awake and only within 32 blocks of the den, if
        // she has one.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, p -> !this.dorme() && (this.tana == null || p.blockPosition().closerThan(this.tana, INSEGUE))));
    }

    public void tana(final BlockPos posizione) {
        // Stores an immutable copy, since the position passed in may be mutable.
        this.tana = posizione.immutable();
    }

    @Nullable
    public BlockPos tana() {
        return this.tana;
    }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor accesso, DifficultyInstance difficolta, MobSpawnType motivo, @Nullable SpawnGroupData gruppo) {
        // The spawn position becomes the den only if none was set earlier.
        if (this.tana == null) {
            this.tana(this.blockPosition());
        }

        // Generata in una struttura: aspetta dormendo nella tana.
        if (motivo == MobSpawnType.STRUCTURE) {
            this.stato(DORME);
        }
        this.setPersistenceRequired();
        return super.finalizeSpawn(accesso, difficolta, motivo, gruppo);
    }

    @Override
    public boolean requiresCustomPersistence() {
        return true;
    }

    @Override
    public boolean removeWhenFarAway(double distanza) {
        return false;
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        Fiere.esciDallAcqua(this);

        // Se è stata liberata vicino alla tana, la tana si sposta dove si trova ora.
        final BlockPos estratta = Fiere.liberati(this);
        // A release within 8 blocks of the den moves the den to that spot. Farther away the den
        // stays put, unless she has none yet.
        if (estratta != null && (this.tana == null || this.tana.closerThan(estratta, 8))) {
            this.tana = estratta;
        }

        // Decrements only while positive. Reaching zero ends the roar and frees the hunt and the
        // return to the den, both of which require ruggito == 0.
        if (this.ruggito > 0 && --this.ruggito == 0) {
            this.stato(SVEGLIA);
        }

        // While asleep, the leash, regeneration and sleep checks are skipped. The boss bar is
        // still updated so that nearby players get removed from it.
        if (this.dorme()) {
            if (this.tickCount % 10 == 0) {
                // Si sveglia per il primo giocatore visibile abbastanza vicino; chi è chinato deve avvicinarsi di più.
                for (final Player vicina : this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(SVEGLIA_IN_PIEDI))) {
                    final double quadrato = this.distanceToSqr(vicina);
                    // Compares squared distances: standing players wake her within 11 blocks
                    // (121), sneaking ones only within 6 (36). The box inflated by 11 just gathers
                    // candidates. Creative and spectator players never wake her.
                    if (!vicina.isCreative() && !vicina.isSpectator() && quadrato < SVEGLIA_IN_PIEDI * SVEGLIA_IN_PIEDI && this.hasLineOfSight(vicina) && (!vicina.isDiscrete() || quadrato < SVEGLIA_CHINATI * SVEGLIA_CHINATI)) {
                        this.sveglia(vicina);
                        break;
                    }
                }
            }
            this.aggiornaBarra();
            return;
        }

        // Lascia perdere la preda se è troppo lontana o se lei si è allontanata troppo dalla tana.
        LivingEntity preda = this.getTarget();
        // Drops the prey when it is more than 32 blocks from her, or when she is 40 or more blocks
        // from the den. The && binds before the ||.
        if (preda != null && (this.distanceToSqr(preda) > INSEGUE * INSEGUE || this.tana != null && !this.blockPosition().closerThan(this.tana, GUINZAGLIO))) {
            this.setTarget(null);
            preda = null;
        }

        if (preda == null) {
            this.calma++;
            // Senza preda si rigenera lentamente.
            if (this.tickCount % 20 == 0 && this.getHealth() < this.getMaxHealth()) {
                this.heal(1);
            }
            // Dopo un po' di calma, tornata alla tana, si riaddormenta.
            if (this.calma > 200 && (this.tana == null || this.blockPosition().closerThan(this.tana, 3)) && this.ruggito == 0) {
                this.stato(DORME);
                this.getNavigation().stop();
            }
        } else {
            this.calma = 0;
        }

        this.aggiornaBarra();
    }

    /**
     * Comandi impartiti dall'esterno.
     *
     * <ul>
     *   <li><b>roar</b>: ruggisce, se non sta già ruggendo.</li>
     *   <li><b>pounce</b>, <b>hide</b>: prende di mira la preda e alla prima occasione balza o va
     *   in agguato.</li>
     *   <li><b>sleep</b>: si addormenta subito.</li>
     *   <li><b>wake</b>: si sveglia, se dorme.</li>
     * </ul>
     *
     * @return false se il comando non è riconosciuto o non si applica.
     */
    @Override
    public boolean recita(final String comando, @Nullable final LivingEntity preda) {
        switch (comando) {
            case "roar" -> {
                if (this.ruggito > 0) {
                    return false;
                }
                this.calma = 0;
                this.ruggisci();
            }
            case "pounce", "hide" -> {
                if (preda == null) {
                    return false;
                }
                // Unlike being woken by a player, a command wakes her without the roar, so the
                // requested move can start immediately.
                if (this.dorme()) {
                    this.stato(SVEGLIA);
                }
                this.calma = 0;
                this.setTarget(preda);
                this.richiesta = comando;
            }
            case "sleep" -> {
                // Clears the roar countdown; otherwise it would reset the state to SVEGLIA shortly
                // after she falls asleep.
                this.ruggito = 0;
                this.richiesta = null;
                this.setTarget(null);
                this.getNavigation().stop();
                this.stato(DORME);
            }
            case "wake" -> {
                if (!this.dorme()) {
                    return false;
                }
                this.calma = 0;
                this.stato(SVEGLIA);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private void sveglia(@Nullable final LivingEntity chi) {
        this.ruggisci();
        this.calma = 0;
        if (chi != null) {
            this.setTarget(chi);
        }
    }

    private void ruggisci() {
        this.stato(RUGGITO);
        this.ruggito = 30;
        this.getNavigation().stop();
        // The roar is lower-pitched in phase 2.
        this.playSound(ModSounds.LONZA_ROAR.get(), 2.5F, this.fase == 2 ? 0.9F : 1);
    }

    private void aggiornaBarra() {
        this.barra.setProgress(this.getHealth() / this.getMaxHealth());
        // Progress is updated every tick; the list of viewers only every 10 ticks.
        if (this.tickCount % 10 != 0) {
            return;
        }
        // Iterates over a copy because players are removed from the bar during the loop.
        for (final ServerPlayer osservatore : List.copyOf(this.barra.getPlayers())) {
            if (this.dorme() || !osservatore.isAlive() || osservatore.level() != this.level() || this.distanceToSqr(osservatore) > INSEGUE * INSEGUE) {
                this.barra.removePlayer(osservatore);
            }
        }
        if (!this.dorme() && this.level() instanceof ServerLevel server) {
            // Players within 32 blocks are added; spectators are never added.
            for (final ServerPlayer vicino : server.getPlayers(p -> this.distanceToSqr(p) <= INSEGUE * INSEGUE && !p.isSpectator())) {
                this.barra.addPlayer(vicino);
            }
        }
    }

    @Override
    public void stopSeenByPlayer(final ServerPlayer giocatore) {
        super.stopSeenByPlayer(giocatore);
        this.barra.removePlayer(giocatore);
    }

    @Override
    public void remove(final Entity.RemovalReason motivo) {
        // Clears the bar before removal so that players are not left with it on screen.
        this.barra.removeAllPlayers();
        super.remove(motivo);
    }

    @Override
    public void setCustomName(@Nullable final Component nome) {
        super.setCustomName(nome);
        this.barra.setName(this.getDisplayName());
    }

    @Override
    public boolean hurt(final DamageSource sorgente, final float danno) {
        // Le spine non la feriscono.
        if (Fiere.spine(sorgente)) {
            return false;
        }
        final boolean colpita = super.hurt(sorgente, danno);
        if (colpita && !this.level().isClientSide) {
            if (this.dorme()) {
                // Being hurt in her sleep wakes her with a roar. She targets the attacker only if
                // it is a living entity.
                this.sveglia(sorgente.getEntity() instanceof final LivingEntity l ? l : null);
            } else if (this.nascosta()) {
                // Colpita in agguato: esce allo scoperto.
                this.stato(SVEGLIA);
            }
            // Phase 2 begins at or below half health, 50 of 100. It happens only once, since fase
            // never goes back. A lethal hit does not trigger the roar.
            if (this.fase == 1 && this.getHealth() <= this.getMaxHealth() / 2.0F && this.isAlive()) {
                this.fase = 2;
                this.barra.setColor(BossEvent.BossBarColor.RED);
                this.ruggisci();
            }
        }
        return colpita;
    }

    /**
     * Colpo del balzo: danno maggiorato e spinta orizzontale via dalla Lonza. Se il balzo parte
     * dall'agguato il danno è ancora più alto e la preda viene rallentata.
     */
    private void balzaAddosso(final LivingEntity preda, final boolean dallAgguato) {
        // With the base attack of 6 this is 9 damage, or 11.4 from ambush.
        final float danno = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * (dallAgguato ? 1.9F : 1.5F);
        if (preda.hurt(this.damageSources().mobAttack(this), danno)) {
            Vec3 spinta = preda.position().subtract(this.position()).multiply(1, 0, 1).normalize().scale(0.6);
            preda.push(spinta.x, 0.25, spinta.z);
            preda.hurtMarked = true;
            if (dallAgguato) {
                // Slowness II for 50 ticks.
                preda.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 50, 1), this);
            }
        }
        this.triggerAnim("attacco", "zampata");
        this.playSound(ModSounds.LONZA_HURT.get(), 1, 1.2F);
    }

    /**
     * Resta impigliata solo nei blocchi che {@link Fiere#impiglia} considera trappole.
     *
     * @param stato stato del blocco in cui il mob finirebbe.
     */
    @Override
    public void makeStuckInBlock(final BlockState stato, final Vec3 moltiplicatore) {
        if (Fiere.impiglia(stato)) {
            super.makeStuckInBlock(stato, moltiplicatore);
        }
    }

    /**
     * Zampata dopo il salto verso una preda in alto: poco danno ma una forte spinta orizzontale,
     * ridotta dalla resistenza al contraccolpo della preda.
     */
    private void buttaGiu(final LivingEntity preda) {
        final float danno = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE) * 1.2F;
        if (preda.hurt(this.damageSources().mobAttack(this), danno)) {
            Vec3 via = preda.position().subtract(this.position()).multiply(1, 0, 1);
            // 1.0E-4 is 0.01 squared.
            if (via.lengthSqr() < 1.0E-4) {
                via = this.getLookAngle().multiply(1, 0, 1); // quasi sovrapposti: usa la direzione dello sguardo
            }
            // Horizontal push is 1.3 for a prey with no knockback resistance and 0.65 for one with
            // full resistance.
            via = via.normalize().scale(1.3 * (1 - preda.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) * 0.5));
            preda.push(via.x, 0.35, via.z);
            preda.hurtMarked = true;
        }
        this.triggerAnim("attacco", "zampata");
        this.playSound(ModSounds.LONZA_HURT.get(), 1, 1.2F);
    }

    /** I primi cinque blocchi di caduta non fanno danno: i balzi la portano spesso in alto. */
    @Override
    public boolean causeFallDamage(final float distanza, final float moltiplicatore, final DamageSource sorgente) {
        // Subtracts 5 blocks from the fall before the vanilla calculation, so an 8-block drop
        // counts as 3.
        return super.causeFallDamage(distanza - 5, moltiplicatore, sorgente);
    }

    @Override
    public void addAdditionalSaveData(final CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Fase", this.fase);
        tag.putBoolean("Dorme", this.dorme());
        if (this.tana != null) {
            tag.putIntArray("Tana", new int[]{this.tana.getX(), this.tana.getY(), this.tana.getZ()});
        }
    }

    @Override
    public void readAdditionalSaveData(final CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing tag reads as 0, which becomes phase 1.
        this.fase = Math.max(1, tag.getInt("Fase"));
        // Riporta la vita massima al valore previsto se il salvataggio ne ha un'altra.
        AttributeInstance vita = this.getAttribute(Attributes.MAX_HEALTH);
        // Forces the base max health back to VITA, whatever value was saved.
        if (vita != null && vita.getBaseValue() != VITA) {
            vita.setBaseValue(VITA);
        }
        if (this.fase == 2) {
            this.barra.setColor(BossEvent.BossBarColor.RED);
        }
        // Only sleep is saved. Any other state, and the roar countdown, restarts as awake.
        if (tag.getBoolean("Dorme")) {
            this.stato(DORME);
        }
        final int[] t = tag.getIntArray("Tana");
        // A missing or malformed array leaves the current den unchanged.
        if (t.length == 3) {
            this.tana = new BlockPos(t[0], t[1], t[2]);
        }
        if (this.hasCustomName()) {
            this.barra.setName(this.getDisplayName());
        }
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() {
        // In agguato o addormentata resta zitta.
        if (this.nascosta() || this.dorme()) {
            return null;
        }
        return ModSounds.LONZA_AMBIENT.get();
    }

    @Override
    public int getAmbientSoundInterval() {
        return 240;
    }

    @Override
    protected SoundEvent getHurtSound(final DamageSource sorgente) {
        return ModSounds.LONZA_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.LONZA_DEATH.get();
    }

    @Override
    protected void playStepSound(final BlockPos pos, final BlockState stato) {
        if (!this.nascosta()) {
            this.playSound(SoundEvents.WOLF_STEP, 0.1F, 0.8F);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "corpo", 5, animazione -> switch (this.stato()) {
            case DORME -> animazione.setAndContinue(DORME_ANIM);
            case ACQUATTATA -> animazione.setAndContinue(ACQUATTATA_ANIM);
            case BALZO -> animazione.setAndContinue(BALZO_ANIM);
            case RUGGITO -> animazione.setAndContinue(RUGGITO_ANIM);
            default -> {
                if (!animazione.isMoving()) {
                    yield animazione.setAndContinue(FERMA);
                }
                double velocita = this.getDeltaMovement().horizontalDistanceSqr();
                // 0.012 is squared horizontal speed per tick, about 0.11 blocks per tick.
                yield animazione.setAndContinue(velocita > 0.012 ? CORRE : CAMMINA);
            }
        }));

        // Plays nothing on its own; only the triggered swipe.
        controllers.add(new AnimationController<>(this, "attacco", 0, animazione -> PlayState.STOP)
            .triggerableAnim("zampata", ZAMPATA)
        );
    }

    /** Senza preda, sveglia e non mentre ruggisce, torna a piedi alla tana. */
    private class TornaAllaTana extends Goal {
        TornaAllaTana() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Stops at 2.5 blocks from the den, within the 3 blocks needed to fall asleep.
            return Lonza.this.tana != null && Lonza.this.getTarget() == null && !Lonza.this.dorme()
                && Lonza.this.ruggito == 0 && !Lonza.this.blockPosition().closerThan(Lonza.this.tana, 2.5);
        }

        /**
         * A new path is requested only when the previous one has finished.
         */
        @Override
        public void tick() {
            if (Lonza.this.getNavigation().isDone()) {
                Lonza.this.getNavigation().moveTo(
                    Lonza.this.tana.getX() + 0.5, Lonza.this.tana.getY(), Lonza.this.tana.getZ() + 0.5, 1.0
                );
            }
        }
    }

    /**
     * Il ciclo di caccia della Lonza.
     *
     * <p><b>Gira</b> — gira intorno alla preda invece di correrle addosso.</p>
     * <p><b>Balzo</b> — quando è a tiro e la vede, le salta addosso.</p>
     * <p><b>Zampate</b> — da vicino, due colpi in successione, poi si ritira (<b>Fuga</b>).</p>
     * <p><b>Nasconditi</b> e <b>Agguato</b> — in seconda fase, a volte corre in un rovo e da lì si
     * avvicina di soppiatto per balzare.</p>
     * <p><b>Salta su</b> — se la preda è irraggiungibile sopra di lei, salta per buttarla giù.</p>
     */
    private class CacciaLonza extends Goal {
        /** Rileva quando la preda non si riesce a raggiungere a piedi. */
        private final Irraggiungibile bloccato = new Irraggiungibile();

        private Mossa mossa = Mossa.GIRA;
        private int tempo;
        private int durata;
        private int colpi;
        private int attesa;
        private int verso = 1;
        private int colpoInArrivo;
        private boolean colpito;
        /** Il balzo parte dall'agguato: colpisce più forte e rallenta la preda. */
        private boolean dallAgguato;
        @Nullable
        private BlockPos rovo;

        CacciaLonza() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean canUse() {
            final LivingEntity preda = Lonza.this.getTarget();
            return preda != null && preda.isAlive() && !Lonza.this.dorme() && Lonza.this.ruggito == 0;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void start() {
            this.inizia(Mossa.GIRA);
        }

        @Override
        public void stop() {
            // Leaves DORME and RUGGITO untouched. A roar stops the hunt through canUse, and its
            // countdown then has to restore SVEGLIA itself.
            if (Lonza.this.stato() != DORME && Lonza.this.stato() != RUGGITO) {
                Lonza.this.stato(SVEGLIA);
            }
            this.bloccato.azzera();
            Lonza.this.getNavigation().stop();
        }

        private void inizia(final Mossa nuova) {
            // Read before mossa is overwritten. A pounce is "from ambush" only when it directly
            // follows AGGUATO, so moving this below the assignment would always give false.
            this.dallAgguato = this.mossa == Mossa.AGGUATO && nuova == Mossa.BALZO;
            this.mossa = nuova;
            this.colpi = 0;
            this.colpoInArrivo = 0;
            this.colpito = false;
            this.durata = switch (nuova) {
                // Circling lasts 25–49 ticks in phase 2 and 40–79 in phase 1.
                case GIRA -> Lonza.this.fase == 2 ? 25 + Lonza.this.random.nextInt(25) : 40 + Lonza.this.random.nextInt(40);
                case BALZO -> 30;
                case ZAMPATE -> 50;
                case FUGA -> 40;
                case NASCONDITI -> 80;
                case AGGUATO -> 60 + Lonza.this.random.nextInt(60);
                case SALTA_SU -> 40;
            };
            this.tempo = this.durata;
            if (nuova == Mossa.GIRA) {
                this.verso = Lonza.this.random.nextBoolean() ? 1 : -1;
            }
            // Stato visibile (e quindi animazione) della mossa.
            Lonza.this.stato(switch (nuova) {
                case GIRA -> ACQUATTATA;
                case BALZO, SALTA_SU -> BALZO;
                case AGGUATO -> NASCOSTA;
                default -> SVEGLIA;
            });
        }

        @Override
        public void tick() {
            LivingEntity preda = Lonza.this.getTarget();
            if (preda == null) {
                return;
            }
            double distanza = Lonza.this.distanceTo(preda);
            this.tempo--;
            if (this.attesa > 0) {
                this.attesa--;
            }

            // While fleeing or heading for the bramble she looks where she is going, not at the
            // prey.
            if (this.mossa != Mossa.FUGA && this.mossa != Mossa.NASCONDITI) {
                Lonza.this.getLookControl().setLookAt(preda, 30, 30);
            }

            // Una mossa richiesta da un comando parte appena è a terra e senza colpi in arrivo.
            if (Lonza.this.richiesta != null && this.colpoInArrivo == 0 && Lonza.this.onGround()) {
                final boolean balzo = Lonza.this.richiesta.equals("pounce");
                Lonza.this.richiesta = null;
                Lonza.this.getNavigation().stop();
                if (balzo) {
                    this.inizia(Mossa.BALZO);
                } else if ((this.rovo = trovaRovo(preda)) != null) {
                    this.inizia(Mossa.NASCONDITI);
                } else {
                    this.inizia(Mossa.AGGUATO);
                }
                return;
            }

            // Bloccata senza poter raggiungere la preda: salta su se è sopra di lei, altrimenti balza.
            if ((this.mossa == Mossa.GIRA || this.mossa == Mossa.ZAMPATE) && this.colpoInArrivo == 0
                && this.bloccato.aggiorna(Lonza.this, preda, Irraggiungibile.distacco(Lonza.this, preda) <= 1.2)) {
                if (Irraggiungibile.sopra(Lonza.this, preda) && preda.getY() - Lonza.this.getY() <= 7 && Lonza.this.onGround()) {
                    this.inizia(Mossa.SALTA_SU);
                    return;
                }
                if (distanza <= 10 && Lonza.this.hasLineOfSight(preda)) {
                    this.inizia(Mossa.BALZO);
                    return;
                }
            }

            switch (this.mossa) {
                case GIRA -> {
                    // Gira intorno alla preda a distanza fissa invece di puntarle dritto contro.
                    if (this.tempo % 10 == 0) {
                        double angolo = Math.atan2(Lonza.this.getZ() - preda.getZ(), Lonza.this.getX() - preda.getX()) + this.verso * 0.6;
                        double raggio = 7;
                        Lonza.this.getNavigation().moveTo(
                            preda.getX() + Math.cos(angolo) * raggio,
                            preda.getY(),
                            preda.getZ() + Math.sin(angolo) * raggio,
                            0.9
                        );
                    }
                    if (distanza < 2.5) {
                        this.inizia(Mossa.ZAMPATE);
                    } else if (this.tempo <= 0) {
                        // In seconda fase spesso va a nascondersi in un rovo.
                        if (Lonza.this.fase == 2 && Lonza.this.random.nextFloat() < 0.65F && (this.rovo = trovaRovo(preda)) != null) {
                            this.inizia(Mossa.NASCONDITI);
                        } else if (distanza <= 10 && Lonza.this.hasLineOfSight(preda)) {
                            this.inizia(Mossa.BALZO);
                        } else {
                            Lonza.this.getNavigation().moveTo(preda, 1.3);
                            // No bramble and no clear pounce: she runs straight at the prey. tempo
                            // is set to 10 so the choice is made again 10 ticks later.
                            this.tempo = 10;
                        }
                    }
                }
                case BALZO -> {
                    // tick() decrements tempo before this check, so durata - 1 is the first tick
                    // of the move. The launch happens exactly once.
                    if (this.tempo == this.durata - 1) {
                        Lonza.this.getNavigation().stop();
                        Vec3 verso = preda.position().subtract(Lonza.this.position());
                        Vec3 piano = verso.multiply(1, 0, 1).normalize();
                        // Horizontal force grows with distance, clamped to 0.8–1.7. At 6 blocks it
                        // is 1.02; from 10 blocks up it is 1.7. A prey 2 blocks higher adds 0.2 to
                        // the 0.45 vertical push; the vertical bonus caps at 0.3.
                        double forza = Mth.clamp(distanza * 0.17, 0.8, 1.7);
                        // Più alto se la preda sta più in alto.
                        Lonza.this.setDeltaMovement(piano.x * forza, 0.45 + Mth.clamp(verso.y * 0.1, 0, 0.3), piano.z * forza);
                        Lonza.this.hasImpulse = true;
                        Lonza.this.playSound(ModSounds.LONZA_HISS.get(), 1.2F, 1.0F);
                    }
                    if (!this.colpito && Lonza.this.getBoundingBox().inflate(0.5).intersects(preda.getBoundingBox())) {
                        this.colpito = true;
                        Lonza.this.balzaAddosso(preda, this.dallAgguato);
                    }
                    // onGround is usually still true on the launch tick. Requiring tempo < durata
                    // - 5 gives at least five ticks of flight before landing can end the pounce.
                    if ((Lonza.this.onGround() && this.tempo < this.durata - 5) || this.tempo <= 0) {
                        this.inizia(this.colpito ? Mossa.FUGA : Mossa.ZAMPATE);
                    }
                }
                case ZAMPATE -> {
                    if (this.tempo % 5 == 0) {
                        Lonza.this.getNavigation().moveTo(preda, 1.5);
                    }
                    // Squared reach, as in vanilla melee range: (own width × 2)² plus the prey's
                    // width. With width 1.0 against a 0.6-wide player that is 4.6. A swing starts
                    // within 5.6 (about 2.4 blocks) and still lands within 7.6 (about 2.8 blocks).
                    final double portata = Lonza.this.getBbWidth() * 2 * Lonza.this.getBbWidth() * 2 + preda.getBbWidth();
                    // The blow lands IMPATTO ticks after the swing animation starts. It counts
                    // toward colpi even when the prey has stepped out of reach.
                    if (this.colpoInArrivo > 0 && --this.colpoInArrivo == 0) {
                        // Il colpo va a segno solo se la preda è ancora a portata.
                        if (Lonza.this.distanceToSqr(preda) <= portata + 3) {
                            Lonza.this.doHurtTarget(preda);
                        }
                        this.colpi++;
                    }
                    if (this.attesa == 0 && this.colpoInArrivo == 0 && Lonza.this.distanceToSqr(preda) <= portata + 1) {
                        Lonza.this.triggerAnim("attacco", "zampata");
                        this.colpoInArrivo = IMPATTO;
                        // The 14-tick cooldown is not reset by inizia(), so it carries over
                        // between moves.
                        this.attesa = 14;
                    }
                    // Two swings, hit or miss, or 50 ticks end the melee with a retreat. A pending
                    // blow is always allowed to land first.
                    if ((this.colpi >= 2 && this.colpoInArrivo == 0) || this.tempo <= 0) {
                        this.inizia(Mossa.FUGA);
                    }
                }
                case FUGA -> {
                    if (this.tempo == this.durata - 1) {
                        // Si allontana dalla preda.
                        Vec3 via = DefaultRandomPos.getPosAway(Lonza.this, 12, 5, preda.position());
                        if (via != null) {
                            Lonza.this.getNavigation().moveTo(via.x, via.y, via.z, 1.6);
                        }
                    }
                    // A retreat ends when its time runs out or when navigation stops. The latter
                    // is only checked after the first 10 ticks, so a null position from getPosAway
                    // sends her back to circling soon after.
                    if (this.tempo <= 0 || (this.tempo < this.durata - 10 && Lonza.this.getNavigation().isDone())) {
                        this.inizia(Mossa.GIRA);
                    }
                }
                case NASCONDITI -> {
                    // With no bramble, or once its time runs out, she goes back to circling.
                    if (this.rovo == null || this.tempo <= 0) {
                        this.inizia(Mossa.GIRA);
                        break;
                    }
                    if (this.tempo % 10 == 0) {
                        Lonza.this.getNavigation().moveTo(this.rovo.getX() + 0.5, this.rovo.getY(), this.rovo.getZ() + 0.5, 1.7);
                    }
                    // Arrivata al rovo: ci si infila e comincia l'agguato.
                    if (Lonza.this.distanceToSqr(this.rovo.getX() + 0.5, this.rovo.getY(), this.rovo.getZ() + 0.5) < 2.5) {
                        Lonza.this.fruscia(8);
                        this.inizia(Mossa.AGGUATO);
                    }
                }
                case SALTA_SU -> {
                    if (this.tempo == this.durata - 1) {
                        Lonza.this.getNavigation().stop();
                        // Spinta verticale sufficiente a superare l'altezza della preda; in orizzontale
                        // copre la distanza nel tempo che impiega a raggiungere l'apice.
                        final double su = Irraggiungibile.spintaPer(preda.getY() - Lonza.this.getY() + 1.6);
                        // Spreads the horizontal gap over the ticks to the apex, but never fewer
                        // than 4. The per-tick step is then capped at 0.8 below. For example, 6
                        // blocks in 10 ticks gives 0.6 per tick.
                        final int t = Math.max(4, Irraggiungibile.tickAllApice(su));
                        Vec3 avanti = preda.position().subtract(Lonza.this.position()).multiply(1, 0, 1).scale(1.0 / t);
                        if (avanti.length() > 0.8) {
                            avanti = avanti.normalize().scale(0.8);
                        }
                        Lonza.this.setDeltaMovement(avanti.x, su, avanti.z);
                        Lonza.this.hasImpulse = true;
                        Lonza.this.playSound(ModSounds.LONZA_HISS.get(), 1.2F, 1.0F);
                    } else if (!Lonza.this.onGround() && !this.colpito) {
                        // In volo corregge la direzione verso la preda.
                        final Vec3 manca = preda.position().subtract(Lonza.this.position()).multiply(1, 0, 1);
                        final Vec3 v = Lonza.this.getDeltaMovement();
                        // Se urta un bordo sotto la preda, si dà un'altra spinta verso l'alto.
                        final double vy = Lonza.this.horizontalCollision && Lonza.this.getY() < preda.getY() + 0.6 ? Math.max(v.y, 0.3) : v.y;
                        // 0.04 is 0.2 squared. Within 0.2 blocks horizontally the velocity is left
                        // alone. Farther away it steers toward the prey at a quarter of the gap
                        // per tick, at most 0.5.
                        if (manca.lengthSqr() > 0.04) {
                            final Vec3 avanti = manca.normalize().scale(Math.min(0.5, manca.length() * 0.25));
                            Lonza.this.setDeltaMovement(avanti.x, vy, avanti.z);
                        } else {
                            Lonza.this.setDeltaMovement(v.x, vy, v.z);
                        }
                    }
                    if (!this.colpito && Irraggiungibile.distacco(Lonza.this, preda) <= 0.8) {
                        this.colpito = true;
                        Lonza.this.buttaGiu(preda);
                    }
                    if ((Lonza.this.onGround() && this.tempo < this.durata - 5) || this.tempo <= 0) {
                        this.inizia(this.colpito ? Mossa.FUGA : Mossa.GIRA);
                    }
                }
                case AGGUATO -> {
                    // hurt() turns NASCOSTA back into SVEGLIA. A hit taken while in ambush
                    // therefore ends the ambush here with a retreat.
                    if (!Lonza.this.nascosta()) {
                        // Scoperta: si ritira.
                        this.inizia(Mossa.FUGA);
                        break;
                    }
                    // Si avvicina lentamente, frusciando tra la vegetazione.
                    if (this.tempo % 10 == 0) {
                        Lonza.this.getNavigation().moveTo(preda, 0.55);
                    }
                    if (this.tempo % 6 == 0) {
                        Lonza.this.fruscia(2);
                    }
                    if (this.tempo % 45 == 0) {
                        Lonza.this.playSound(ModSounds.LONZA_HISS.get(), 0.35F, 0.8F);
                    }
                    // tempo can go below zero here. If the prey stays 9 or more blocks away,
                    // stalking continues until tempo reaches -100, so an ambush can last up to
                    // durata + 100 ticks. Java's % keeps the every-10 and every-6 checks firing on
                    // negative values.
                    if ((this.tempo <= 0 && distanza < 9) || distanza < 4) {
                        Lonza.this.stato(SVEGLIA);
                        this.inizia(Mossa.BALZO);
                    } else if (this.tempo < -100) {
                        // Ha aspettato troppo: torna a girare intorno alla preda.
                        this.inizia(Mossa.GIRA);
                    }
                }
            }
        }

        /**
         * Il rovo più vicino alla Lonza, entro 12 blocchi in orizzontale e 3 in verticale, che disti
         * almeno 4 blocchi dalla preda.
         */
        @Nullable
        private BlockPos trovaRovo(final LivingEntity preda) {
            BlockPos migliore = null;
            double meglio = Double.MAX_VALUE;
            // Scans 25 × 7 × 25 = 4375 blocks. betweenClosed reuses one mutable position, hence
            // the immutable() copy.
            for (final BlockPos p : BlockPos.betweenClosed(Lonza.this.blockPosition().offset(-12, -3, -12), Lonza.this.blockPosition().offset(12, 3, 12))) {
                final BlockState s = Lonza.this.level().getBlockState(p);
                // Brambles within 4 blocks of the prey (squared distance 16) are skipped.
                if ((!s.is(ModBlocks.BRAMBLE_BUSH.get()) && !s.is(ModBlocks.BLACKBERRY_BUSH.get())) || p.distToCenterSqr(preda.position()) < 16) {
                    continue;
                }
                final double dd = p.distToCenterSqr(Lonza.this.position());
                if (dd < meglio) {
                    meglio = dd;
                    migliore = p.immutable();
                }
            }
            return migliore;
        }
    }

    /** Fasi della caccia. */
    private enum Mossa { GIRA, BALZO, ZAMPATE, FUGA, NASCONDITI, AGGUATO, SALTA_SU }

    /** Particelle di rovo attorno alla Lonza e, a volte, il rumore del cespuglio. */
    private void fruscia(int quanti) {
        if (this.level() instanceof ServerLevel livello) {
            livello.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ModBlocks.BRAMBLE_BUSH.get().defaultBlockState()),
                this.getX(), this.getY() + 0.6, this.getZ(), quanti, 0.5, 0.3, 0.5, 0.05);
            // Always makes a sound for bursts of more than 4 particles, such as the 8 on reaching
            // the bramble; otherwise one time in three.
            if (this.random.nextInt(3) == 0 || quanti > 4) {
                this.playSound(SoundEvents.SWEET_BERRY_BUSH_PLACE, 0.5F, 0.8F + this.random.nextFloat() * 0.3F);
            }
        }
    }

}
