package it.darkforest.entity;

import it.darkforest.item.PellicciaLupa;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModSounds;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Lupo evocato dalla Lupa, in due varianti: mist e blight (velenoso).
 * Morde e scappa, e svanisce a fine vita o quando la Lupa non c'è più.
 */
public class LupoNebbia extends Monster implements GeoEntity {

    /** Tick fra l'avvio dell'animazione del morso e il colpo. */
    private static final int IMPATTO = 6;

    /** Tick di vita prima di svanire. */
    private static final int DURATA = 60 * 20;

    private final RawAnimation fermo;
    private final RawAnimation cammina;
    private final RawAnimation corre;
    private final RawAnimation morso;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** UUID della Lupa che lo ha evocato. */
    @Nullable
    private UUID capo;

    /** Tick che restano prima di svanire. */
    private int vita = DURATA;

    public LupoNebbia(EntityType<? extends Monster> tipo, Level level) {
        super(tipo, level);
        this.xpReward = 3;
        // Le animazioni hanno il nome della variante
        String nome = tipo == ModEntities.BLIGHT_WOLF.get() ? "blight_wolf" : "mist_wolf";
        this.fermo = RawAnimation.begin().thenLoop("animation." + nome + ".idle");
        this.cammina = RawAnimation.begin().thenLoop("animation." + nome + ".walk");
        this.corre = RawAnimation.begin().thenLoop("animation." + nome + ".run");
        this.morso = RawAnimation.begin().thenPlay("animation." + nome + ".bite");
    }

    public static AttributeSupplier.Builder attributi() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.34)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ARMOR, 2.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    public static AttributeSupplier.Builder attributiAppestato() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.37)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ARMOR, 1.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.STEP_HEIGHT, 1.0);
    }

    /** Un posto libero e asciutto, alto due blocchi e su un pavimento solido,
     * cercato da y + 2 a y - 2; null se non c'è. */
    @Nullable
    public static BlockPos inPiedi(Level level, int x, int y, int z) {
        // The search goes top-down, so the highest free spot within two blocks is returned.
        for (int h = y + 2; h >= y - 2; h--) {
            BlockPos p = new BlockPos(x, h, z);
            // Needs two empty blocks with no fluid in the lower one, and a floor whose top face is
            // sturdy.
            if (level.getBlockState(p).getCollisionShape(level, p).isEmpty()
                    && level.getFluidState(p).isEmpty()
                    && level.getBlockState(p.above()).getCollisionShape(level, p.above()).isEmpty()
                    && level.getBlockState(p.below()).isFaceSturdy(level, p.below(), Direction.UP)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public int getMaxFallDistance() {
        // This limits how far the wolf is willing to drop when moving.
        return 2;
    }

    /** A terra e in movimento, con quattro blocchi di vuoto davanti nella direzione del moto. */
    private boolean vuotoDavanti() {
        Vec3 v = getDeltaMovement().multiply(1, 0, 1);
        // Almost no horizontal speed returns false, which also avoids normalizing a zero vector.
        if (!onGround() || v.lengthSqr() < 1.0E-5) return false;
        Vec3 d = v.normalize().scale(0.8);
        // Probes 0.8 blocks ahead in the direction of motion. Row i = 0 is the feet row and rows 1
        // to 3 lie below it.
        BlockPos davanti = BlockPos.containing(getX() + d.x, getY() + 0.2, getZ() + d.z);
        for (int i = 0; i <= 3; i++) {
            BlockPos b = davanti.below(i);
            if (!level().getBlockState(b).getCollisionShape(level(), b).isEmpty()
                    || !level().getFluidState(b).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Il blight è il velenoso, il mist no */
    public boolean velenoso() {
        return getType() == ModEntities.BLIGHT_WOLF.get();
    }

    public void capo(UUID lupa) {
        this.capo = lupa;
    }

    public boolean capo(Lupa lupa) {
        return lupa.getUUID().equals(capo);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new ColpisciEScappa());
        goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 10.0f));

        // The wolf does not strike back at a Lupa or at other LupoNebbia that hurt it.
        targetSelector.addGoal(1, new HurtByTargetGoal(this, Lupa.class, LupoNebbia.class));
        // Searches at random intervals of about 10 ticks and needs line of sight. Players hidden
        // by the pelt are skipped.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false,
                p -> !PellicciaLupa.nascosto(this, p)));
    }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();

        // The counter decrements before the check, so the wolf vanishes after DURATA ticks, which
        // is 1200 ticks (60 s).
        if (--vita <= 0) {
            svanisci();
            return;
        }
        // Ogni 40 tick: svanisce se la Lupa non si trova, riposa, è assente o è in fuga
        if (capo != null && (tickCount % 40) == 0 && level() instanceof ServerLevel server) {
            if (!(server.getEntity(capo) instanceof Lupa lupa)
                    || lupa.riposa() || lupa.assente() || lupa.stato() == Lupa.FUGA) {
                svanisci();
            }
        }

        // Si ferma sull'orlo del vuoto
        if (vuotoDavanti()) {
            getNavigation().stop();
            // Fermare la navigazione non basta: va fermato anche il controllo del moto
            getMoveControl().setWantedPosition(getX(), getY(), getZ(), 0);
            // Vertical speed is kept so falling is unaffected.
            setDeltaMovement(0, getDeltaMovement().y, 0);
        }

        // Il blight sparge spore
        if (velenoso() && (tickCount % 6) == 0 && level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.MYCELIUM, getX(), getY() + 0.5, getZ(),
                    2, 0.3, 0.2, 0.3, 0.0);
        }
    }

    /** Sparisce in una nuvola, con un guaito. */
    public void svanisci() {
        if (level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 0.5, getZ(),
                    20, 0.4, 0.4, 0.4, 0.02);
        }
        playSound(SoundEvents.WOLF_WHINE, 0.8F, 0.7F);
        discard();
    }

    /** Il morso avvelena (blight) o affama (mist) */
    @Override
    public boolean doHurtTarget(Entity bersaglio) {
        boolean colpito = super.doHurtTarget(bersaglio);
        // Effects apply only on a hit: poison for 120 ticks (6 s) or hunger for 100 ticks (5 s),
        // both at level 0.
        if (colpito && bersaglio instanceof LivingEntity l) {
            l.addEffect(velenoso()
                    ? new MobEffectInstance(MobEffects.POISON, 20 * 6, 0)
                    : new MobEffectInstance(MobEffects.HUNGER, 20 * 5, 0), this);
        }
        return colpito;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Capo is written only when set, and reading checks hasUUID before loading it.
        if (capo != null) tag.putUUID("Capo", capo);
        tag.putInt("Vita", vita);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Capo")) capo = tag.getUUID("Capo");
        // Senza vita salvata riparte da capo
        vita = tag.contains("Vita") ? tag.getInt("Vita") : DURATA;
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return ModSounds.MIST_WOLF_GROWL.get();
    }

    @Override
    public float getVoicePitch() {
        // Il blight ha la voce più bassa
        return super.getVoicePitch() * (velenoso() ? 0.8F : 1.0F);
    }

    protected SoundEvent getHurtSound(DamageSource fonte) {
        return ModSounds.MIST_WOLF_HURT.get();
    }

    protected SoundEvent getDeathSound() {
        return ModSounds.MIST_WOLF_DEATH.get();
    }

    protected void playStepSound(BlockPos pos, BlockState stato) {
        playSound(SoundEvents.WOLF_STEP, 0.15F, 1.0F);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Corpo: fermo, passo o corsa secondo la velocità orizzontale
        controllers.add(new AnimationController<>(this, "corpo", 4, stato -> {
            if (!stato.isMoving()) return stato.setAndContinue(fermo);
            // A squared horizontal speed of 0.015 is about 0.12 blocks per tick.
            boolean corsa = getDeltaMovement().horizontalDistanceSqr() > 1.5E-2;
            return stato.setAndContinue(corsa ? corre : cammina);
        }));

        // Morso: parte solo quando viene innescato a mano
        controllers.add(new AnimationController<>(this, "attacco", 0, stato -> PlayState.STOP)
                .triggerableAnim("morso", morso));
    }

    private enum Mossa { ADDOSSO, VIA, GIRA }

    /** Si avventa, morde e scappa; il blight poi gira attorno alla preda prima di tornare addosso. */
    private class ColpisciEScappa extends Goal {

        private Mossa mossa = Mossa.ADDOSSO;
        /** Tick rimasti alla mossa corrente */
        private int tempo;
        /** Tick al colpo, dopo l'avvio del morso */
        private int colpoInArrivo;

        // Il giro attorno alla preda
        private double angolo;
        private int verso = 1;
        /** Senza via di fuga resta fermo: conta solo il tempo, la navigazione è già ferma. */
        private boolean sosta;

        ColpisciEScappa() {
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity preda = getTarget();
            // The goal stays active while the target lives, and the same check decides whether it
            // continues.
            return preda != null && preda.isAlive();
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        @Override
        public void start() {
            // Only the move resets here. Tempo keeps its old value, but ADDOSSO never reads it.
            mossa = Mossa.ADDOSSO;
        }

        @Override
        public void stop() {
            // Clearing the pending bite stops a stale hit from landing when the goal restarts.
            colpoInArrivo = 0;
            getNavigation().stop();
        }

        @Override
        public void tick() {
            LivingEntity preda = getTarget();
            if (preda == null) return;
            // Tempo counts down every tick in every move, including during the bite windup. Only
            // VIA and GIRA read it.
            tempo--;

            // This is compared with a squared distance. Example: widths of 0.6 each give
            // 0.6·2·0.6·2 + 0.6 = 2.04.
            double portata = getBbWidth() * 2.0F * getBbWidth() * 2.0F + preda.getBbWidth();

            if (colpoInArrivo > 0) {
                getLookControl().setLookAt(preda, 30, 30);
                if (--colpoInArrivo == 0) {
                    // The extra 1.5 allows for prey movement during the windup. The wolf flees
                    // whether the bite lands or not.
                    if (distanceToSqr(preda) <= portata + 1.5) doHurtTarget(preda);
                    scappa(preda);
                }
                return;
            }

            switch (mossa) {
                case ADDOSSO -> {
                    getLookControl().setLookAt(preda, 30, 30);
                    if ((tickCount % 4) == 0) {
                        getNavigation().moveTo(preda, velenoso() ? 1.6 : 1.4);
                    }
                    // Once the bite starts, the branch above returns early, so the bite cannot be
                    // triggered again until it resolves.
                    if (distanceToSqr(preda) <= portata) {
                        triggerAnim("attacco", "morso");
                        colpoInArrivo = IMPATTO;
                    }
                }
                case VIA -> {
                    // Finita la fuga: il blight gira attorno alla preda, il mist torna addosso
                    if (tempo <= 0 || !sosta && getNavigation().isDone()) {
                        if (velenoso()) {
                            mossa = Mossa.GIRA;
                            tempo = 30 + random.nextInt(30);
                            // The circle starts from the wolf's current angle around the prey.
                            angolo = Math.atan2(getZ() - preda.getZ(), getX() - preda.getX());
                            verso = random.nextBoolean() ? 1 : -1;
                        } else {
                            mossa = Mossa.ADDOSSO;
                        }
                    }
                }
                case GIRA -> {
                    getLookControl().setLookAt(preda, 30, 30);

                    // At 0.12 radians per tick, a full circle takes about 52 ticks. The target
                    // point moves only every 4 ticks, in steps of 0.48 radians.
                    angolo += verso * 0.12;

                    if ((tickCount % 4) == 0) {
                        double x = preda.getX() + Math.cos(angolo) * 4.5;
                        double z = preda.getZ() + Math.sin(angolo) * 4.5;
                        // Se il punto sul cerchio non è calpestabile inverte il verso
                        if (inPiedi(level(), Mth.floor(x), Mth.floor(preda.getY()), Mth.floor(z)) != null) {
                            getNavigation().moveTo(x, preda.getY(), z, 1.25);
                        } else {
                            verso = -verso;
                        }
                    }

                    if (tempo <= 0) {
                        mossa = Mossa.ADDOSSO;
                        playSound(ModSounds.MIST_WOLF_GROWL.get(), 1.0F, 0.7F);
                    }
                }
            }
        }

        /**
         * Fugge lontano dalla preda verso il primo punto calpestabile,
         * provando direzioni via via più aperte; se non ne trova si ferma.
         */
        private void scappa(LivingEntity preda) {
            Vec3 via = position().subtract(preda.position()).multiply(1, 0, 1);
            // If the wolf stands on the prey's position, it flees along +X.
            via = via.lengthSqr() < 1e-4 ? new Vec3(1, 0, 0) : via.normalize();
            // Leggera deviazione casuale
            via = via.yRot((float) ((random.nextDouble() - 0.5) * 1.2));

            // The blight flees 5 to 6 blocks and the mist flees 8 to 10.
            double lontano = velenoso() ? 5 + random.nextDouble() : 8 + random.nextDouble() * 2;

            mossa = Mossa.VIA;
            sosta = false;
            // Tries straight ahead first, then ±0.6, ±1.2 and ±1.8 radians, alternating sides.
            for (double giro : new double[] { 0, 0.6, -0.6, 1.2, -1.2, 1.8, -1.8 }) {
                Vec3 meta = position().add(via.yRot((float) giro).scale(lontano));
                BlockPos terra = inPiedi(level(), Mth.floor(meta.x), Mth.floor(getY()), Mth.floor(meta.z));
                if (terra != null) {
                    getNavigation().moveTo(terra.getX() + 0.5, terra.getY(), terra.getZ() + 0.5, 1.6);
                    // Tempo caps the flight at 25 ticks for the blight and 40 for the mist, even
                    // if the wolf has not arrived.
                    tempo = velenoso() ? 25 : 40;
                    return;
                }
            }
            // Nessun punto trovato: resta fermo per poco
            getNavigation().stop();
            tempo = 10;
            sosta = true;
        }
    }
}
