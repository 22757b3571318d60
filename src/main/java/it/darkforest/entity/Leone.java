/*
 * A boss mob that sleeps in its den, wakes when a player comes near, hunts with a paw swipe, a
 * scrape-and-charge and a leap, then goes back to the den and falls asleep again.
 * customServerAiStep runs the roar countdown, the wake-up scan, the leash, healing and falling
 * asleep. The Caccia goal runs the attack moves as a small state machine over Mossa and writes the
 * synced animation state that the GeckoLib controllers read on the client. The roar counter and
 * the sleeping state gate each other and both goals: while either is active, the hunt and the walk
 * home do nothing. At half health a second phase starts that shortens cooldowns, adds speed and
 * turns the boss bar red. Phase, sleep and den survive a save.
 */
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Boss che dorme nella tana e si risveglia quando qualcuno si avvicina.
 *
 * Mosse della caccia:
 *
 * ADDOSSO — insegue il bersaglio e lo colpisce con una zampata quando è a un passo.
 * RASPA   — resta fermo a raspare il terreno prima della carica.
 * CARICA  — una corsa dritta; chi colpisce lo spinge via, contro un muro resta
 *           stordito e nella Furia sfonda la vegetazione davanti.
 * ACCUCCIATO — si piega e salta sul bersaglio, travolgendo chi è vicino all'atterraggio.
 *
 * Il ruggito spinge indietro e rallenta chi è vicino.
 */
public class Leone extends Monster implements GeoEntity, Attore {

    /** Stati animati, sincronizzati col client. */
    public static final int SVEGLIO = 0, DORME = 1, RUGGITO = 2, RASPA = 3, CARICA = 4, STORDITO = 5, ACCUCCIATO = 6, SALE = 7, PIOMBA = 8, ATTERRA = 9;
    /**
     * Holds one of the state constants above. The server writes it through stato(int), and the
     * corpo animation controller reads it on the client to pick a loop. It starts as SVEGLIO.
     */
    private static final EntityDataAccessor<Integer> STATO =
            SynchedEntityData.defineId(Leone.class, EntityDataSerializers.INT);

    /**
     * The animations are looked up by these names in the model's GeckoLib animation data. Each one
     * except ZAMPATA loops for as long as its state lasts.
     */
    private static final RawAnimation FERMO = RawAnimation.begin().thenLoop("animation.lion.idle");
    private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.lion.walk");
    private static final RawAnimation CORRE = RawAnimation.begin().thenLoop("animation.lion.run");
    private static final RawAnimation RASPA_ANIM = RawAnimation.begin().thenLoop("animation.lion.scrape");
    private static final RawAnimation CARICA_ANIM = RawAnimation.begin().thenLoop("animation.lion.charge");
    private static final RawAnimation STORDITO_ANIM = RawAnimation.begin().thenLoop("animation.lion.stunned");
    private static final RawAnimation DORME_ANIM = RawAnimation.begin().thenLoop("animation.lion.sleep");
    private static final RawAnimation RUGGITO_ANIM = RawAnimation.begin().thenLoop("animation.lion.roar");
    /**
     * Plays once. It is fired from the server by name through the attacco controller's triggerable
     * "zampata" entry.
     */
    private static final RawAnimation ZAMPATA = RawAnimation.begin().thenPlay("animation.lion.swipe");
    private static final RawAnimation ACCUCCIATO_ANIM = RawAnimation.begin().thenLoop("animation.lion.leap_crouch");
    private static final RawAnimation SALE_ANIM = RawAnimation.begin().thenLoop("animation.lion.leap_rise");
    private static final RawAnimation PIOMBA_ANIM = RawAnimation.begin().thenLoop("animation.lion.leap_fall");
    private static final RawAnimation ATTERRA_ANIM = RawAnimation.begin().thenLoop("animation.lion.leap_land");

    /**
     * Wake-up radius in blocks for a standing player. It inflates the search box and is also
     * compared squared against distanceToSqr, so the cube search becomes a sphere.
     */
    private static final double SVEGLIA_IN_PIEDI = 14.0;
    /** Chi si muove chinato lo sveglia solo da più vicino. */
    private static final double SVEGLIA_CHINATI = 8.0;
    /**
     * Leash length: when the lion's block position is this far or farther from the den, its target
     * is dropped.
     */
    private static final double GUINZAGLIO = 48.0;
    /**
     * Chase limit in blocks, used for dropping a distant target and for showing the boss bar. It
     * is also the FOLLOW_RANGE attribute, so target search and the manual limit agree.
     */
    private static final double INSEGUE = 36.0;
    /**
     * Reach of the roar's shock wave; the box is a cube, and a distance check trims it to a
     * sphere.
     */
    private static final double RUGGITO_RAGGIO = 9.0;
    /**
     * Base maximum health, which readAdditionalSaveData puts back if a saved value differs.
     */
    private static final double VITA = 250.0;
    /**
     * Ticks between triggering the swipe animation and applying its damage.
     */
    private static final int IMPATTO = 7;
    /**
     * A swipe starts when the gap from distacco is at most this.
     */
    private static final double ZAMPA = 1.2;
    /**
     * When the impact tick arrives, the hit still lands if the gap has grown up to this, so a
     * small step back does not dodge it.
     */
    private static final double ZAMPA_LUNGA = 2.0;
    /**
     * Upward velocity given at take-off in phase 1; SPINTA_FURIA replaces it in phase 2.
     */
    private static final double SPINTA = 1.15;
    private static final double SPINTA_FURIA = 1.2;
    /**
     * Landing shockwave radius; atterra subtracts half the lion's width from it and from
     * COLPITO_IN_PIENO before comparing gaps.
     */
    private static final double ATTERRAGGIO_RAGGIO = 4.5;
    private static final double COLPITO_IN_PIENO = 1.8;
    /** Fino a questa altezza la caduta non fa danno; oltre, il danno è ridotto. */
    private static final float CADUTA_SICURA = 8.0f;
    /**
     * Multiplier applied to fall damage beyond the safe height.
     */
    private static final float CADUTA_RIDOTTA = 0.4f;

    /**
     * Identifier of the phase-two speed modifier; entraInFuria checks it so that a second call,
     * such as after loading, does not stack the bonus.
     */
    private static final ResourceLocation FURIA =
            ResourceLocation.fromNamespaceAndPath("lostway", "lion_fury");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Progress is refreshed every tick in aggiornaBarra, while the set of viewing players is
     * refreshed every 10 ticks.
     */
    private final ServerBossEvent barra = new ServerBossEvent(getDisplayName(),
            BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Den position. It is null until finalizeSpawn or tana(pos) sets it. While null there is no
     * leash, every player passes the target filter, and the lion may fall asleep anywhere.
     */
    @Nullable private BlockPos tana;
    /**
     * Phase 1 or 2; hurt moves it to 2 once health falls to half, and it is saved under "Fase".
     */
    private int fase = 1;
    /**
     * Ticks left in the current roar. ruggisci sets it to 32; the shock wave fires at 20 and the
     * state returns to SVEGLIO at 0. While it is above zero the hunt and the walk home stay idle.
     */
    private int ruggito;
    /**
     * Ticks in a row without a target; past 200 near the den the lion goes to sleep. Waking,
     * accepted commands and having a target reset it.
     */
    private int calma;
    /**
     * Cooldowns in ticks for roar, charge and leap. They only count down on ADDOSSO ticks that
     * have a target. These starting values apply until sveglia rolls new ones.
     */
    private int prossimoRuggito = 80, prossimaCarica = 100, prossimoSalto = 140;
    /**
     * ruggitoInSospeso delays the phase-two roar until the state is back to SVEGLIO. inVolo is
     * true during a leap and turns off fall damage.
     */
    private boolean ruggitoInSospeso, inVolo;
    /**
     * "charge" or "leap" queued by recita; the next ADDOSSO tick with a target consumes it ahead
     * of every timer.
     */
    @Nullable private String richiesta;

    public Leone(EntityType<? extends Monster> tipo, Level livello) {
        super(tipo, livello);
        this.xpReward = 80;
    }

    /**
     * Knockback resistance 1.0 makes the lion ignore ordinary knockback. Step height 1.1 lets it
     * walk up full blocks, and muroDavanti uses the same value to tell low obstacles from walls.
     */
    public static AttributeSupplier.Builder attributi() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, VITA)
                .add(Attributes.MOVEMENT_SPEED, 0.27)
                .add(Attributes.ATTACK_DAMAGE, 9.0)
                .add(Attributes.ARMOR, 8.0)
                .add(Attributes.FOLLOW_RANGE, INSEGUE)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0)
                .add(Attributes.STEP_HEIGHT, 1.1)
                .add(Attributes.ATTACK_KNOCKBACK, 1.2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder costruttore) {
        super.defineSynchedData(costruttore);
        costruttore.define(STATO, SVEGLIO);
    }

    /**
     * Reads the synced value, so it gives the same answer on client and server.
     */
    public int stato() { return entityData.get(STATO); }

    /**
     * Only the server's write is sent on to clients.
     */
    private void stato(int nuovo) { entityData.set(STATO, nuovo); }

    public boolean dorme() { return stato() == DORME; }

    @Override
    protected void registerGoals() {
        // FloatGoal keeps it afloat in water. Caccia holds MOVE, LOOK and JUMP, so while it runs
        // it blocks TornaAllaTana and the look-at-player goal.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new Caccia());
        this.goalSelector.addGoal(2, new TornaAllaTana());
        // Quando dorme non degna nessuno di uno sguardo.
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 12.0f) {
            @Override
            public boolean canUse() { return !dorme() && super.canUse(); }
        });
        // Retaliation comes first: whoever hurts the lion becomes its target even if far from the
        // den.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Roughly once every 10 ticks it searches for the nearest player it can see. The player
        // must not be asleep-filtered out and, when a den exists, must stand within 40 blocks of
        // it.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                p -> !dorme() && (tana == null || p.blockPosition().closerThan(tana, 40.0))));
    }

    /**
     * Stores an immutable copy, since the argument may be a mutable position that changes later.
     */
    public void tana(BlockPos pos) { this.tana = pos.immutable(); }

    public BlockPos tana() { return tana; }

    @Nullable
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor livello, DifficultyInstance difficolta,
                                        MobSpawnType motivo, @Nullable SpawnGroupData dati) {
        // Keeps a den set before spawning; otherwise the spawn point becomes the den.
        if (tana == null) tana(blockPosition());
        // Generato da una struttura, nasce addormentato.
        if (motivo == MobSpawnType.STRUCTURE) this.stato(DORME);
        // With the overrides below, the lion is never removed for being far from players.
        this.setPersistenceRequired();
        return super.finalizeSpawn(livello, difficolta, motivo, dati);
    }

    @Override
    public boolean requiresCustomPersistence() { return true; }

    @Override
    public boolean removeWhenFarAway(double distanza) { return false; }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        Fiere.esciDallAcqua(this);
        // Se la posizione restituita è vicina alla tana, la tana si sposta lì.
        BlockPos libera = Fiere.liberati(this);
        if (libera != null && (tana == null || tana.closerThan(libera, 8.0))) tana = libera;
        // The counter drops before the checks. So the wave comes 12 ticks after the roar starts,
        // and the state resets after 32 ticks.
        if (ruggito > 0) {
            ruggito--;
            if (ruggito == 20) onda();
            if (ruggito == 0) stato(SVEGLIO);
        }
        // A roar deferred by hurt during another roar fires on the same tick the earlier one
        // resets to SVEGLIO.
        if (ruggitoInSospeso && stato() == SVEGLIO) {
            ruggitoInSospeso = false;
            ruggisci();
        }

        if (dorme()) {
            // Players are scanned every 10 ticks rather than every tick.
            if (tickCount % 10 == 0) {
                for (Player p : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(SVEGLIA_IN_PIEDI))) {
                    double d2 = distanceToSqr(p);
                    // Creative and spectator players never wake it, and the squared check turns
                    // the cube search into a 14-block sphere.
                    if (p.isCreative() || p.isSpectator() || d2 >= SVEGLIA_IN_PIEDI * SVEGLIA_IN_PIEDI) continue;
                    if (!hasLineOfSight(p)) continue;
                    // A sneaking player at 10 blocks is skipped, while a standing one at the same
                    // distance wakes the lion.
                    if (p.isDiscrete() && d2 >= SVEGLIA_CHINATI * SVEGLIA_CHINATI) continue;
                    // Only the first qualifying player is woken against and targeted.
                    sveglia(p);
                    break;
                }
            }
            aggiornaBarra();
            // Returning early skips the leash, healing and sleep checks, so a sleeping lion
            // neither heals nor drops targets here.
            return;
        }

        LivingEntity preda = getTarget();
        // For example, a target 40 blocks away, or the lion standing 50 blocks from its den,
        // clears the target even mid-chase.
        if (preda != null && (distanceToSqr(preda) > INSEGUE * INSEGUE
                || (tana != null && !blockPosition().closerThan(tana, GUINZAGLIO)))) {
            setTarget(null);
            preda = null;
        }
        if (preda == null) {
            calma++;
            // One health point every 20 ticks, so healing from half to full takes 125 seconds.
            if (tickCount % 20 == 0 && getHealth() < getMaxHealth()) heal(1.0f);
            // More than 200 quiet ticks, being within 3 blocks of the den (or having no den) and
            // no roar in progress are all needed.
            if (calma > 200 && (tana == null || blockPosition().closerThan(tana, 3.0)) && ruggito == 0) {
                stato(DORME);
                getNavigation().stop();
            }
        } else {
            calma = 0;
        }
        aggiornaBarra();
    }

    /* ------------------------------------------------------------- Attore */

    @Override
    public boolean recita(String azione, @Nullable LivingEntity preda) {
        // Returns true when the command is accepted. "roar" is refused during a roar. "charge" and
        // "leap" need a target; they wake the lion and queue the move for Caccia. "sleep" also
        // zeroes the roar counter, so the countdown cannot later reset the state to SVEGLIO.
        // "wake" only works while asleep. Unknown actions return false.
        switch (azione) {
            case "roar" -> {
                if (ruggito > 0) return false;
                calma = 0;
                ruggisci();
            }
            case "charge", "leap" -> {
                if (preda == null) return false;
                if (dorme()) stato(SVEGLIO);
                calma = 0;
                setTarget(preda);
                richiesta = azione;
            }
            case "sleep" -> {
                ruggito = 0;
                richiesta = null;
                setTarget(null);
                getNavigation().stop();
                stato(DORME);
            }
            case "wake" -> {
                if (!dorme()) return false;
                calma = 0;
                stato(SVEGLIO);
            }
            default -> { return false; }
        }
        return true;
    }

    /**
     * The target is null when the damage had no living source. New cooldowns are 120–179 ticks for
     * the roar, 60–119 for the charge and 120–179 for the leap.
     */
    private void sveglia(@Nullable LivingEntity chi) {
        ruggisci();
        calma = 0;
        prossimoRuggito = 120 + random.nextInt(60);
        prossimaCarica = 60 + random.nextInt(60);
        prossimoSalto = 120 + random.nextInt(60);
        if (chi != null) setTarget(chi);
    }

    /**
     * This overwrites whatever state a hunt move had set. Caccia then stops on its next check, and
     * its stop() leaves RUGGITO alone. One roar in three uses the short sound, at a lower pitch in
     * phase 2.
     */
    private void ruggisci() {
        stato(RUGGITO);
        ruggito = 32;
        getNavigation().stop();
        playSound(random.nextInt(3) == 0 ? ModSounds.LION_ROAR_SHORT.get() : ModSounds.LION_ROAR.get(),
                4.0f, fase == 2 ? 0.9f : 1.0f);
    }

    private void onda() {
        // The wave runs only on the server, where it can push and apply effects.
        if (!(level() instanceof ServerLevel server)) return;
        server.sendParticles(ParticleTypes.POOF,
                getX(), getY() + 1.8, getZ(), 30, 1.6, 0.6, 1.6, 0.12);
        server.sendParticles(ParticleTypes.SONIC_BOOM,
                getX() + getLookAngle().x * 2.5, getEyeY() - 0.3, getZ() + getLookAngle().z * 2.5, 1, 0, 0, 0, 0);
        // Spinge indietro i vicini e li rallenta.
        for (LivingEntity vicino : level().getEntitiesOfClass(LivingEntity.class,
                getBoundingBox().inflate(RUGGITO_RAGGIO),
                e -> e != this && e.isAlive() && (!(e instanceof Player pl) || (!pl.isCreative() && !pl.isSpectator())))) {
            double d = distanceTo(vicino);
            if (d > RUGGITO_RAGGIO) continue;
            // Only the horizontal direction away from the lion is kept. An entity exactly on top
            // gets +X, so normalize never sees a zero vector.
            Vec3 via = vicino.position().subtract(position()).multiply(1, 0, 1);
            via = via.lengthSqr() < 1.0E-4 ? new Vec3(1, 0, 0) : via.normalize();
            // Tanto più forte quanto più vicino.
            double forza = Mth.lerp(d / RUGGITO_RAGGIO, 1.8, 0.6)
                    * (1.0 - vicino.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) * 0.6);
            // Entities at least 1.5 blocks above the lion get at least 1.1, so a far-away raised
            // target is still pushed hard.
            if (vicino.getY() - getY() >= 1.5) forza = Math.max(forza, 1.1);
            vicino.push(via.x * forza, 0.35 + forza * 0.1, via.z * forza);
            // Flags the entity so its new velocity is sent to clients.
            vicino.hurtMarked = true;
            // Slowness for 60 ticks at amplifier 1 in phase 1, or 80 ticks at amplifier 2 in phase
            // 2.
            vicino.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                    fase == 2 ? 80 : 60, fase == 2 ? 2 : 1), this);
        }
    }

    private void aggiornaBarra() {
        // Health 125 of 250 shows the bar half full.
        barra.setProgress(getHealth() / getMaxHealth());
        if (tickCount % 10 != 0) return;
        // A copy is iterated because removePlayer changes the set being read.
        for (ServerPlayer pl : List.copyOf(barra.getPlayers())) {
            if (dorme() || !pl.isAlive() || pl.level() != level()
                    || distanceToSqr(pl) > INSEGUE * INSEGUE) barra.removePlayer(pl);
        }
        // A sleeping lion shows no bar at all, since the loop above has just removed everyone.
        if (dorme() || !(level() instanceof ServerLevel server)) return;
        for (ServerPlayer pl : server.getPlayers(
                p -> distanceToSqr(p) <= INSEGUE * INSEGUE && !p.isSpectator())) {
            barra.addPlayer(pl);
        }
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer giocatore) {
        super.stopSeenByPlayer(giocatore);
        // A player who can no longer see the entity also loses the bar until the next refresh
        // re-adds them.
        barra.removePlayer(giocatore);
    }

    @Override
    public void remove(RemovalReason motivo) {
        // Emptied before removal so no client keeps showing a bar for a gone entity.
        barra.removeAllPlayers();
        super.remove(motivo);
    }

    @Override
    public void setCustomName(@Nullable Component nome) {
        super.setCustomName(nome);
        // The bar title follows the display name, which includes a custom name.
        barra.setName(getDisplayName());
    }

    @Override
    public boolean hurt(DamageSource fonte, float danno) {
        // Damage for which Fiere.spine returns true is ignored entirely: no wake-up and no phase
        // check.
        if (Fiere.spine(fonte)) return false;
        // Colpito mentre è stordito, prende metà danno in più.
        if (stato() == STORDITO) danno *= 1.5f;
        boolean colpito = super.hurt(fonte, danno);
        if (colpito && !level().isClientSide) {
            // Any hit that goes through wakes a sleeping lion and targets the attacker.
            if (dorme()) sveglia(fonte.getEntity() instanceof LivingEntity l ? l : null);
            // With 250 maximum health, this triggers at 125 or below. It runs once because fase
            // leaves 1. The isAlive check keeps a killing blow from starting it.
            if (fase == 1 && getHealth() <= getMaxHealth() / 2.0f && isAlive()) {
                entraInFuria();
                // Se è in un'altra animazione, il ruggito aspetta che torni sveglio.
                if (stato() != SVEGLIO) ruggitoInSospeso = true;
                else ruggisci();
            }
        }
        return colpito;
    }

    private void entraInFuria() {
        // Cooldowns rolled from now on use the shorter phase-two ranges; ones already counting are
        // unchanged.
        fase = 2;
        barra.setColor(BossEvent.BossBarColor.RED);
        AttributeInstance velocita = getAttribute(Attributes.MOVEMENT_SPEED);
        if (velocita != null && !velocita.hasModifier(FURIA)) {
            // ADD_MULTIPLIED_BASE adds 15% of the base, so 0.27 becomes 0.3105. A permanent
            // modifier is saved with the attributes, which is why the check above matters on
            // reload.
            velocita.addPermanentModifier(new AttributeModifier(FURIA, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    @Override
    public void makeStuckInBlock(BlockState stato, Vec3 moltiplicatore) {
        // Slowdown from blocks such as cobwebs or berry bushes applies only for states
        // Fiere.impiglia accepts; other states let the lion pass freely.
        if (Fiere.impiglia(stato)) super.makeStuckInBlock(stato, moltiplicatore);
    }

    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
        // Falls up to 8 blocks, and every fall during a leap, do no damage.
        if (distanza <= CADUTA_SICURA || inVolo) return false;
        // A 12-block fall counts as 7 blocks at 0.4 of the multiplier.
        return super.causeFallDamage(distanza - CADUTA_SICURA + 3.0f, moltiplicatore * CADUTA_RIDOTTA, fonte);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Fase", fase);
        tag.putBoolean("Dorme", dorme());
        // The den is saved as three ints; without a den the key is left out.
        if (tana != null) tag.putIntArray("Tana", new int[]{tana.getX(), tana.getY(), tana.getZ()});
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as 0, which the max turns into phase 1.
        fase = Math.max(1, tag.getInt("Fase"));
        // La vita massima base torna sempre al valore previsto.
        AttributeInstance vita = getAttribute(Attributes.MAX_HEALTH);
        // A saved base value that differs is replaced with VITA.
        if (vita != null && vita.getBaseValue() != VITA) vita.setBaseValue(VITA);
        // The boss bar is a new object after loading, so red colour and speed are reapplied here;
        // the modifier check prevents a doubled bonus.
        if (fase == 2) entraInFuria();
        if (tag.getBoolean("Dorme")) stato(DORME);
        int[] t = tag.getIntArray("Tana");
        // A missing or malformed array leaves the current den unchanged.
        if (t.length == 3) tana = new BlockPos(t[0], t[1], t[2]);
        // The bar was built before the saved name was read, so its title is refreshed.
        if (hasCustomName()) barra.setName(getDisplayName());
    }

    @Nullable
    @Override
    protected SoundEvent getAmbientSound() { return dorme() ? null : ModSounds.LION_AMBIENT.get(); }

    /**
     * At most about one ambient sound every 10 seconds.
     */
    @Override
    public int getAmbientSoundInterval() { return 200; }

    @Override
    protected float getSoundVolume() { return 1.6f; }

    @Override
    protected SoundEvent getHurtSound(DamageSource fonte) { return ModSounds.LION_HURT.get(); }

    @Override
    protected SoundEvent getDeathSound() { return ModSounds.LION_DEATH.get(); }

    @Override
    protected void playStepSound(BlockPos pos, BlockState stato) {
        playSound(SoundEvents.RAVAGER_STEP, 0.35f, 0.9f);
    }

    @Override
    public int getMaxHeadXRot() { return 30; }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Short blend of 5 ticks between loops. SVEGLIO and RINCORSA have no state of their own
        // and fall to the default branch.
        controllers.add(new AnimationController<>(this, "corpo", 5, animazione -> switch (stato()) {
            case DORME -> animazione.setAndContinue(DORME_ANIM);
            case RUGGITO -> animazione.setAndContinue(RUGGITO_ANIM);
            case RASPA -> animazione.setAndContinue(RASPA_ANIM);
            case CARICA -> animazione.setAndContinue(CARICA_ANIM);
            case STORDITO -> animazione.setAndContinue(STORDITO_ANIM);
            case ACCUCCIATO -> animazione.setAndContinue(ACCUCCIATO_ANIM);
            case SALE -> animazione.setAndContinue(SALE_ANIM);
            case PIOMBA -> animazione.setAndContinue(PIOMBA_ANIM);
            case ATTERRA -> animazione.setAndContinue(ATTERRA_ANIM);
            default -> {
                // Idle when not moving. Otherwise run when horizontal speed squared is over 0.02,
                // about 0.14 blocks per tick, and walk below that.
                if (!animazione.isMoving()) yield animazione.setAndContinue(FERMO);
                double v = getDeltaMovement().horizontalDistanceSqr();
                yield animazione.setAndContinue(v > 0.02 ? CORRE : CAMMINA);
            }
        }));
        // This controller plays nothing on its own; it only runs the swipe when the server
        // triggers it by name.
        controllers.add(new AnimationController<>(this, "attacco", 0, animazione -> PlayState.STOP)
                .triggerableAnim("zampata", ZAMPATA));
    }

    /* ----------------------------------------------------------------- IA */

    /** Mosse della caccia. */
    private enum Mossa { ADDOSSO, RASPA, CARICA, STORDITO, ACCUCCIATO, VOLO, ATTERRA, RINCORSA }

    /**
     * The hunt compares this value, not the distance between centres, with ZAMPA, ZAMPA_LUNGA and
     * the landing radii.
     */
    private double distacco(LivingEntity l) { return Irraggiungibile.distacco(this, l); }

    /**
     * Runs one Mossa at a time. tempo counts that move's remaining ticks, attesa is the swipe
     * cooldown, colpoInArrivo counts down to swipe impact and inAria counts ticks in flight. verso
     * is the charge direction and meta the leap target.
     */
    private class Caccia extends Goal {
        /**
         * Updated on every ADDOSSO tick; when it reports true the lion switches to a pillar run-up
         * or a roar instead of chasing.
         */
        private final Irraggiungibile bloccato = new Irraggiungibile();
        /**
         * Pillar positions from Irraggiungibile.pilastro. While set, RASPA aims at its base and
         * CARICA collapses it on arrival.
         */
        @Nullable private List<BlockPos> pilastro;
        private Mossa mossa = Mossa.ADDOSSO;
        private int tempo, attesa, colpoInArrivo, inAria;
        private Vec3 verso = Vec3.ZERO, meta = Vec3.ZERO;

        Caccia() { this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP)); }

        @Override
        public boolean canUse() {
            LivingEntity preda = Leone.this.getTarget();
            // A roar in progress keeps the goal from starting even with a live target.
            return preda != null && preda.isAlive() && !dorme() && ruggito == 0;
        }

        @Override
        public boolean canContinueToUse() {
            // Once a leap, charge, stun, landing or run-up has started, the goal keeps running
            // even if the target is lost or dies, so the move ends through its own branch. ADDOSSO
            // and RASPA stop as soon as canUse fails. Sleep or a roar ordered meanwhile ends any move.
            return (mossa != Mossa.ADDOSSO && mossa != Mossa.RASPA && !dorme() && ruggito == 0) || canUse();
        }

        @Override
        public boolean requiresUpdateEveryTick() { return true; }

        @Override
        public void start() { mossa = Mossa.ADDOSSO; }

        /**
         * stop() also runs when a sleep or roar ends a move, so every move's leftovers are cleared
         * here.
         */
        @Override
        public void stop() {
            // Non interrompe il sonno né il ruggito.
            if (stato() != DORME && stato() != RUGGITO) stato(SVEGLIO);
            mossa = Mossa.ADDOSSO;
            // Clearing it restores fall damage if a leap is cut short mid-air.
            inVolo = false;
            pilastro = null;
            bloccato.azzera();
            getNavigation().stop();
        }

        /**
         * Also cancels any pending swipe hit. The new state is synced for animation; ADDOSSO and
         * RINCORSA both show as SVEGLIO.
         */
        private void inizia(Mossa nuova, int durata) {
            mossa = nuova;
            colpoInArrivo = 0;
            tempo = durata;
            // Tornando addosso dimentica il pilastro.
            if (nuova == Mossa.ADDOSSO) pilastro = null;
            stato(switch (nuova) {
                case RASPA -> RASPA;
                case CARICA -> CARICA;
                case STORDITO -> STORDITO;
                case ACCUCCIATO -> ACCUCCIATO;
                case VOLO -> SALE;
                case ATTERRA -> ATTERRA;
                default -> SVEGLIO;
            });
        }

        private void addosso(LivingEntity preda, double velocita) {
            // Punta dritto sulla preda senza pathfinding.
            getNavigation().stop();
            getMoveControl().setWantedPosition(preda.getX(), preda.getY(), preda.getZ(), velocita);
        }

        @Override
        public void tick() {
            // A sleep or a roar ordered since the last check ends the move, also on ticks that do not check.
            if (dorme() || ruggito > 0) return;
            LivingEntity preda = Leone.this.getTarget();
            // tempo drops on every tick, including ADDOSSO, where it goes negative and is not
            // read.
            tempo--;
            if (attesa > 0) attesa--;

            switch (mossa) {
                case ADDOSSO -> {
                    if (preda == null) return;
                    double d = distanceTo(preda), spazio = distacco(preda);
                    getLookControl().setLookAt(preda, 30.0f, 30.0f);
                    // The cooldowns run only here, so they pause during other moves.
                    prossimoRuggito--;
                    prossimaCarica--;
                    prossimoSalto--;
                    // With IMPATTO 7, damage lands on the seventh tick after the trigger if the
                    // gap is still 2.0 or less. The lion keeps closing at 0.7 speed and tries
                    // nothing else meanwhile.
                    if (colpoInArrivo > 0) {
                        if (--colpoInArrivo == 0 && spazio <= ZAMPA_LUNGA) doHurtTarget(preda);
                        addosso(preda, 0.7);
                        return;
                    }
                    // Commands from recita win over every timer below.
                    if (richiesta != null) {
                        getNavigation().stop();
                        if (richiesta.equals("charge")) {
                            inizia(Mossa.RASPA, fase == 2 ? 20 : 30);
                            playSound(ModSounds.LION_GROWL.get(), 2.0f, 0.9f);
                        } else {
                            // Il salto parte solo da terra.
                            if (!onGround()) return;
                            inizia(Mossa.ACCUCCIATO, fase == 2 ? 10 : 14);
                            playSound(ModSounds.LION_GROWL.get(), 2.0f, 0.8f);
                        }
                        richiesta = null;
                        return;
                    }
                    // The third argument says whether the prey is within swipe reach.
                    if (bloccato.aggiorna(Leone.this, preda, spazio <= ZAMPA)) {
                        pilastro = Irraggiungibile.pilastro(Leone.this, preda);
                        if (pilastro != null) {
                            // Si allontana dalla base del pilastro per prendere la rincorsa.
                            Vec3 piede = Vec3.atBottomCenterOf(Irraggiungibile.base(Leone.this, pilastro));
                            Vec3 via = position().subtract(piede).multiply(1, 0, 1);
                            via = via.lengthSqr() < 1.0E-2 ? getLookAngle().multiply(-1, 0, -1) : via;
                            Vec3 punto = piede.add(via.normalize().scale(8.0));
                            List<BlockPos> scelto = pilastro;
                            inizia(Mossa.RINCORSA, 60);
                            pilastro = scelto;
                            getNavigation().moveTo(punto.x, getY(), punto.z, 1.3);
                        } else {
                            // Without a pillar the lion roars and rolls a fresh roar cooldown.
                            if (fase != 2) prossimoRuggito = 220 + random.nextInt(80); else prossimoRuggito = 110 + random.nextInt(50);
                            ruggisci();
                        }
                        return;
                    }
                    // The timed roar waits until the prey is within 8 blocks.
                    if (prossimoRuggito <= 0 && d < 8) {
                        prossimoRuggito = fase == 2 ? 110 + random.nextInt(50) : 220 + random.nextInt(80);
                        ruggisci();
                        return;
                    }
                    // Il salto: solo da terra, abbastanza vicino e con la preda in vista.
                    if (prossimoSalto <= 0 && d < 16 && onGround() && hasLineOfSight(preda)) {
                        // Each move pushes the other's cooldown up to at least 60 ticks, so a leap
                        // and a charge cannot fire back to back.
                        prossimoSalto = fase == 2 ? 140 + random.nextInt(60) : 220 + random.nextInt(80);
                        prossimaCarica = Math.max(prossimaCarica, 60);
                        getNavigation().stop();
                        inizia(Mossa.ACCUCCIATO, fase == 2 ? 10 : 14);
                        playSound(ModSounds.LION_GROWL.get(), 2.0f, 0.8f);
                        return;
                    }
                    // A charge needs clear sight and a distance between 5 and 22 blocks.
                    if (prossimaCarica <= 0 && d > 5 && d < 22 && hasLineOfSight(preda)) {
                        prossimaCarica = fase == 2 ? 90 + random.nextInt(50) : 140 + random.nextInt(60);
                        prossimoSalto = Math.max(prossimoSalto, 60);
                        getNavigation().stop();
                        inizia(Mossa.RASPA, fase == 2 ? 20 : 30);
                        playSound(ModSounds.LION_GROWL.get(), 2.0f, 0.9f);
                        return;
                    }
                    if (d > 6 || !hasLineOfSight(preda)) {
                        // Far or out of sight, it follows a path refreshed every 5 ticks. Close
                        // and visible, it walks straight in until the gap is 0.2 or less.
                        if (tickCount % 5 == 0) getNavigation().moveTo(preda, 1.35);
                    } else if (spazio > 0.2) {
                        addosso(preda, 1.25);
                    }
                    // Phase 1 swipes at most every 18 ticks and phase 2 every 12.
                    if (attesa == 0 && spazio <= ZAMPA) {
                        triggerAnim("attacco", "zampata");
                        colpoInArrivo = IMPATTO;
                        attesa = fase == 2 ? 12 : 18;
                    }
                }
                case RASPA -> {
                    getNavigation().stop();
                    if (preda != null) {
                        getLookControl().setLookAt(preda, 30.0f, 30.0f);
                        // Mira alla base del pilastro se c'è, altrimenti alla preda.
                        Vec3 mira = pilastro != null
                                ? Vec3.atBottomCenterOf(Irraggiungibile.base(Leone.this, pilastro))
                                : preda.position();
                        // The aim is refreshed each tick and normalized only when the charge
                        // starts.
                        verso = mira.subtract(position()).multiply(1, 0, 1);
                    }
                    // Polvere sotto le zampe.
                    if (tempo % 8 == 0 && level() instanceof ServerLevel server) {
                        BlockState sotto = level().getBlockState(blockPosition().below());
                        if (!sotto.isAir()) server.sendParticles(
                                new BlockParticleOption(ParticleTypes.BLOCK, sotto),
                                getX(), getY() + 0.1, getZ(), 6, 0.6, 0.1, 0.6, 0.1);
                    }
                    if (tempo <= 0) {
                        // A zero aim falls back to the facing, so the charge always has a unit
                        // direction. The charge itself lasts 45 ticks.
                        verso = verso.lengthSqr() < 1.0E-4 ? getLookAngle().multiply(1, 0, 1).normalize() : verso.normalize();
                        inizia(Mossa.CARICA, 45);
                        playSound(ModSounds.LION_ROAR_SHORT.get(), 2.5f, 1.1f);
                    }
                }
                case CARICA -> carica(preda);
                case STORDITO -> {
                    getNavigation().stop();
                    if (tempo % 10 == 0 && level() instanceof ServerLevel server) {
                        server.sendParticles(ParticleTypes.CRIT, getX(), getEyeY() + 0.4, getZ(), 4, 0.5, 0.2, 0.5, 0.05);
                    }
                    // Phase 1 stays stunned for 60 ticks and phase 2 for 45; hurt takes 1.5 times
                    // damage meanwhile.
                    if (tempo <= 0) inizia(Mossa.ADDOSSO, 0);
                }
                case ACCUCCIATO -> {
                    getNavigation().stop();
                    if (preda != null) getLookControl().setLookAt(preda, 30.0f, 30.0f);
                    // The crouch lasts 14 ticks, or 10 in phase 2.
                    if (tempo <= 0) {
                        // Senza preda o senza terra sotto le zampe non salta.
                        if (preda == null || !onGround()) {
                            inizia(Mossa.ADDOSSO, 0);
                            return;
                        }
                        // This target is only a starting point; vola keeps moving it to the prey
                        // while rising.
                        meta = preda.position();
                        inAria = 0;
                        inVolo = true;
                        // Horizontal speed is kept and only vertical speed is replaced; vola takes
                        // over the horizontal part next tick.
                        setDeltaMovement(getDeltaMovement().x, fase == 2 ? SPINTA_FURIA : SPINTA, getDeltaMovement().z);
                        hasImpulse = true;
                        // 80 ticks caps the flight in case the lion never touches ground.
                        inizia(Mossa.VOLO, 80);
                        playSound(ModSounds.LION_ROAR_SHORT.get(), 3.0f, 1.0f);
                        // Polvere sotto, dove si è staccato.
                        if (level() instanceof ServerLevel server) {
                            BlockState sotto = level().getBlockState(blockPosition().below());
                            if (!sotto.isAir()) server.sendParticles(
                                    new BlockParticleOption(ParticleTypes.BLOCK, sotto),
                                    getX(), getY() + 0.1, getZ(), 30, 1.0, 0.1, 1.0, 0.2);
                        }
                    }
                }
                case VOLO -> vola(preda);
                case ATTERRA -> {
                    getNavigation().stop();
                    if (tempo <= 0) {
                        inizia(Mossa.ADDOSSO, 0);
                        // After landing, 6 ticks pass before the first swipe.
                        attesa = 6;
                    }
                }
                case RINCORSA -> {
                    // Prende le distanze dal pilastro, poi raspa e carica contro la sua base.
                    if (preda == null || pilastro == null) { inizia(Mossa.ADDOSSO, 0); return; }
                    double lontano = Math.sqrt(Vec3.atBottomCenterOf(Irraggiungibile.base(Leone.this, pilastro))
                            .subtract(position()).horizontalDistanceSqr());
                    // The lion keeps running while within 6 blocks of the base, time remains and
                    // its path is unfinished.
                    if (lontano < 6.0 && tempo > 0 && !getNavigation().isDone()) break;
                    // Under 3.5 blocks there is no room to build up speed.
                    if (lontano < 3.5) {
                        // Troppo vicino per caricare: ruggisce invece.
                        inizia(Mossa.ADDOSSO, 0);
                        ruggisci();
                        break;
                    }
                    // Raspata corta, mantenendo il pilastro scelto.
                    List<BlockPos> scelto = pilastro;
                    // This scrape is shorter than a normal one: 22 ticks, or 16 in phase 2.
                    inizia(Mossa.RASPA, fase == 2 ? 16 : 22);
                    pilastro = scelto;
                    playSound(ModSounds.LION_GROWL.get(), 2.0f, 0.9f);
                }
            }
        }

        /**
         * Il volo del salto: la velocità verticale segue la fisica, quella orizzontale
         * è regolata ogni tick per atterrare sulla meta.
         */
        private void vola(@Nullable LivingEntity preda) {
            getNavigation().stop();
            inAria++;
            double vy = getDeltaMovement().y;
            // The target follows a live prey only while rising; once falling, the lion commits to
            // the last spot.
            if (vy > 0 && preda != null && preda.isAlive()) meta = preda.position();
            // In cima alla salita passa all'animazione di caduta.
            if (vy <= 0 && stato() == SALE) stato(PIOMBA);
            // The first two ticks ignore ground contact, since the lion is still on the ground at
            // take-off.
            if ((inAria > 2 && (onGround() || isInWater())) || tempo <= 0) {
                atterra();
                return;
            }
            // Distribuisce lo spostamento orizzontale sui tick che mancano a scendere alla quota della meta.
            Vec3 manca = meta.subtract(position());
            // For example, with about 28 ticks left and the target 12 blocks away, the lion moves
            // about 0.43 blocks per tick horizontally. Any step above 0.9 is capped.
            int tick = tickPerScendere(vy, manca.y);
            Vec3 oriz = new Vec3(manca.x, 0, manca.z).scale(1.0 / Math.max(1, tick));
            if (oriz.length() > 0.9) oriz = oriz.normalize().scale(0.9);
            setDeltaMovement(oriz.x, vy, oriz.z);
            hasImpulse = true;
            // Gira il muso verso la meta.
            if (manca.horizontalDistanceSqr() > 0.25) {
                // atan2 gives a mathematical angle; subtracting 90 degrees turns it into Minecraft
                // yaw, so body and head face the target.
                float giro = (float) (Mth.atan2(manca.z, manca.x) * Mth.RAD_TO_DEG) - 90.0f;
                setYRot(giro);
                yBodyRot = giro;
                yHeadRot = giro;
            }
        }

        /** Tick necessari per scendere di dy partendo con velocità vy (gravità 0.08/tick, attrito 0.98). */
        private static int tickPerScendere(double vy, double dy) {
            double y = 0;
            // Starting at vy=1.15 with dy=0, the simulated height peaks near 7.6 blocks and the
            // loop returns 28. Targets never reached within 80 ticks give 80.
            for (int t = 1; t <= 80; t++) {
                y += vy;
                vy = (vy - 0.08) * 0.98;
                // Only a descending tick counts, so a target below the peak is not met on the way
                // up.
                if (vy < 0 && y <= dy) return t;
            }
            return 80;
        }

        private void atterra() {
            inVolo = false;
            // Horizontal speed is cut so the lion does not slide past the impact point.
            setDeltaMovement(0, getDeltaMovement().y, 0);
            // The landing pause lasts 16 ticks, or 12 in phase 2.
            inizia(Mossa.ATTERRA, fase == 2 ? 12 : 16);
            playSound(SoundEvents.GENERIC_EXPLODE.value(), 1.4f, 0.6f);
            playSound(SoundEvents.RAVAGER_ATTACK, 2.0f, 0.7f);
            if (!(level() instanceof ServerLevel server)) return;
            // Polvere in cerchio nel colore del suolo.
            BlockState sotto = level().getBlockState(blockPosition().below());
            if (!sotto.isAir()) server.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, sotto),
                    getX(), getY() + 0.2, getZ(), 80, 2.2, 0.2, 2.2, 0.3);
            server.sendParticles(ParticleTypes.EXPLOSION, getX(), getY() + 0.5, getZ(), 3, 1.2, 0.2, 1.2, 0.0);
            server.sendParticles(ParticleTypes.POOF, getX(), getY() + 0.3, getZ(), 40, 2.5, 0.2, 2.5, 0.08);
            // Colpisce chi è nel raggio, più forte vicino al centro.
            float colpo = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
            for (LivingEntity vittima : level().getEntitiesOfClass(LivingEntity.class,
                    getBoundingBox().inflate(ATTERRAGGIO_RAGGIO, 2.0, ATTERRAGGIO_RAGGIO),
                    e -> e != Leone.this && e.isAlive()
                            && (!(e instanceof Player pl) || (!pl.isCreative() && !pl.isSpectator())))) {
                double d = distacco(vittima);
                // Radii are measured from the lion's edge. Anyone further than 4.5 minus half the
                // width is skipped.
                if (d > ATTERRAGGIO_RAGGIO - getBbWidth() / 2) continue;
                // With attack damage 9, a victim inside the full-hit radius takes 19.8. Further
                // out, damage falls from 9 to 3.6 toward the edge.
                float danno = d <= COLPITO_IN_PIENO - getBbWidth() / 2 ? colpo * 2.2f
                        : colpo * (float) Mth.lerp(d / (ATTERRAGGIO_RAGGIO - getBbWidth() / 2), 1.0, 0.4);
                if (vittima.hurt(damageSources().mobAttack(Leone.this), danno)) {
                    Vec3 via = vittima.position().subtract(position()).multiply(1, 0, 1);
                    via = via.lengthSqr() < 1.0E-4 ? new Vec3(1, 0, 0) : via.normalize();
                    // A victim is pushed only when the damage went through; full knockback
                    // resistance keeps 40% of the 1.4.
                    double forza = 1.4 * (1.0 - vittima.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) * 0.6);
                    vittima.push(via.x * forza, 0.6, via.z * forza);
                    vittima.hurtMarked = true;
                }
            }
        }

        private void carica(@Nullable LivingEntity preda) {
            getNavigation().stop();
            // Il corpo segue la direzione di corsa.
            float giro = (float) (Mth.atan2(verso.z, verso.x) * Mth.RAD_TO_DEG) - 90.0f;
            setYRot(giro);
            yBodyRot = giro;
            yHeadRot = giro;
            // Accelera man mano che la carica procede.
            double velocita = Math.min(0.75, 0.35 + (45 - tempo) * 0.03) * (fase == 2 ? 1.1 : 1.0);
            setDeltaMovement(verso.x * velocita, getDeltaMovement().y, verso.z * velocita);
            hasImpulse = true;
            // Nella Furia sfonda la vegetazione davanti.
            boolean ruppe = fase == 2 && sfonda();
            // Arrivato alla base del pilastro, lo fa crollare.
            if (pilastro != null) {
                BlockPos base = Irraggiungibile.base(Leone.this, pilastro);
                double dx = base.getX() + 0.5 - getX(), dz = base.getZ() + 0.5 - getZ();
                // Arrival radius is half the width plus 1 block. A horizontal collision widens it
                // by another 1.5.
                double vicino = getBbWidth() / 2 + 1.0;
                if (dx * dx + dz * dz <= vicino * vicino
                        // contro un ostacolo basta essere un po' più vicino del margine allargato.
                        || horizontalCollision && dx * dx + dz * dz <= (vicino + 1.5) * (vicino + 1.5)) {
                    // Preferisce il pilastro su cui sta ora la preda, se ce n'è uno.
                    List<BlockPos> ancora = preda != null ? Irraggiungibile.pilastro(Leone.this, preda) : null;
                    Irraggiungibile.crolla(Leone.this, ancora != null ? ancora : pilastro);
                    triggerAnim("attacco", "zampata");
                    playSound(SoundEvents.RAVAGER_ATTACK, 1.5f, 0.8f);
                    setDeltaMovement(verso.x * -0.2, 0.1, verso.z * -0.2);
                    inizia(Mossa.ADDOSSO, 0);
                    // After a collapse the lion bounces back slightly and waits 10 ticks before
                    // swiping.
                    attesa = 10;
                    return;
                }
            }
            // Travolge la prima creatura che tocca.
            for (LivingEntity l : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.4),
                    e -> e != Leone.this && e.isAlive()
                            && (!(e instanceof Player pl) || (!pl.isCreative() && !pl.isSpectator())))) {
                // With attack damage 9, that is 18. The knockback of 2.2 loses 70% of the target's
                // resistance.
                float danno = (float) getAttributeValue(Attributes.ATTACK_DAMAGE) * 2.0f;
                if (l.hurt(damageSources().mobAttack(Leone.this), danno)) {
                    double forza = 2.2 * (1.0 - l.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE) * 0.7);
                    l.push(verso.x * forza, 0.55, verso.z * forza);
                    l.hurtMarked = true;
                }
                triggerAnim("attacco", "zampata");
                playSound(SoundEvents.RAVAGER_ATTACK, 1.5f, 0.8f);
                inizia(Mossa.ADDOSSO, 0);
                attesa = 20;
                return;
            }
            // An obstacle with free space above step height is hopped with vertical speed 0.45,
            // and the charge goes on.
            if (horizontalCollision && !muroDavanti()) {
                // Ostacolo basso: lo salta e continua la carica.
                if (getDeltaMovement().y < 0.3) setDeltaMovement(getDeltaMovement().x, 0.45, getDeltaMovement().z);
            } else if (horizontalCollision && !ruppe && tempo < 42) {
                // Sbatte contro un muro: rimbalza indietro e resta stordito.
                playSound(SoundEvents.RAVAGER_STUNNED, 1.6f, 0.8f);
                playSound(SoundEvents.ZOMBIE_ATTACK_WOODEN_DOOR, 1.2f, 0.6f);
                setDeltaMovement(verso.x * -0.3, 0.2, verso.z * -0.3);
                inizia(Mossa.STORDITO, fase == 2 ? 45 : 60);
            } else if (tempo <= 0) {
                inizia(Mossa.ADDOSSO, 0);
            }
        }

        /**
         * C'è un muro vero solo se anche la fetta davanti, sopra l'altezza dello scalino,
         * è occupata; altrimenti l'ostacolo si può superare.
         */
        private boolean muroDavanti() {
            // With STEP_HEIGHT 1.1, the slice starts 1.15 above the feet. A one-block ledge
            // therefore reads as passable, and a two-block wall does not.
            AABB davanti = getBoundingBox().move(verso.x * 0.6, 0, verso.z * 0.6);
            AABB sopraLoScalino = new AABB(davanti.minX, davanti.minY + maxUpStep() + 0.05,
                    davanti.minZ, davanti.maxX, davanti.maxY + maxUpStep(), davanti.maxZ);
            return !level().noCollision(Leone.this, sopraLoScalino);
        }

        /** Rompe foglie, cespugli e piante sostituibili sulla traiettoria, se il mob può rompere blocchi. */
        private boolean sfonda() {
            // canEntityGrief applies the mob griefing rule and its event, so with griefing off
            // nothing is broken and no stun is skipped.
            if (!(level() instanceof ServerLevel server)
                    || !net.neoforged.neoforge.event.EventHooks.canEntityGrief(server, Leone.this)) return false;
            // The box is shifted 0.8 along the charge and widened 0.2 on each side, covering every
            // block from feet to head height.
            AABB davanti = getBoundingBox().move(verso.x * 0.8, 0, verso.z * 0.8).inflate(0.2, 0, 0.2);
            boolean rotto = false;
            for (BlockPos p : BlockPos.betweenClosed(
                    Mth.floor(davanti.minX), Mth.floor(davanti.minY), Mth.floor(davanti.minZ),
                    Mth.floor(davanti.maxX), Mth.floor(davanti.maxY), Mth.floor(davanti.maxZ))) {
                BlockState s = level().getBlockState(p);
                // Air and any block holding fluid are skipped, so water and waterlogged plants
                // stay in place.
                if ((s.is(BlockTags.LEAVES) || s.getBlock() instanceof net.minecraft.world.level.block.BushBlock
                        || s.is(ModBlocks.BRAMBLE_BUSH.get()) || s.is(BlockTags.REPLACEABLE))
                        && !s.isAir() && s.getFluidState().isEmpty()) {
                    // Broken blocks drop their items, and the lion is recorded as the breaker.
                    level().destroyBlock(p, true, Leone.this);
                    rotto = true;
                }
            }
            return rotto;
        }
    }

    /** Senza bersaglio torna alla tana. */
    private class TornaAllaTana extends Goal {
        /**
         * It only claims MOVE, so Caccia, which also holds MOVE and has the higher priority,
         * displaces it.
         */
        TornaAllaTana() { this.setFlags(EnumSet.of(Goal.Flag.MOVE)); }

        @Override
        public boolean canUse() {
            // It stops 2.5 blocks from the den, inside the 3-block radius where the lion may fall
            // asleep.
            return tana != null
                    && getTarget() == null
                    && !dorme() && ruggito == 0
                    && !blockPosition().closerThan(tana, 2.5);
        }

        @Override
        public void tick() {
            // A new path is requested only after the previous one ends, to the centre of the den
            // block at normal speed.
            if (getNavigation().isDone()) {
                getNavigation().moveTo(tana.getX() + 0.5, tana.getY(), tana.getZ() + 0.5, 1.0);
            }
        }
    }
}
