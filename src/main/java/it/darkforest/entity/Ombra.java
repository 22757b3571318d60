/*
 * A forest monster that samples its surroundings once a second on the server and drives its
 * behaviour from those samples. aiStep records its distance from the forest edge, whether it
 * stands in a clearing or in block light of 8 or more, and where the nearest player holding a
 * light block is. profondita turns the edge distance into speed and follow-range bonuses, and the
 * same fields decide the damage from light, clearings and daylight. The FuggeLaLuce goal and the
 * player-target filter read these fields between samples, so they act on values up to 20 ticks
 * old.
 */
package it.darkforest.entity;

import it.darkforest.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * L'Ombra: compare di notte nella foresta fitta e si fa più veloce quanto più
 * è lontana dal bordo. La luce dei blocchi, la radura e il giorno la feriscono.
 */
public class Ombra extends Monster implements GeoEntity {
    /**
     * This threshold is used twice. Block light at or above it at the Ombra's own position hurts
     * it, and a held block whose default state emits at least this much light counts as a light in
     * hand.
     */
    private static final int LUCE_CHE_SPAVENTA = 8;
    private static final double RAGGIO_TORCIA = 5.0;
    /**
     * This is the edge distance, as returned by Fitto.distanzaDalBordo, that both the Ombra and
     * its prey must reach before it targets a player. It is also the base FOLLOW_RANGE.
     */
    private static final int CACCIA_DA = 16;
    /**
     * Cap passed when sampling the Ombra's own edge distance, and the divisor in profondita, so
     * the bonuses reach their maximum at 64.
     */
    private static final int PROFONDITA_MASSIMA = 64;
    /**
     * Id of the transient modifiers added by modifica. Using one id per attribute lets each update
     * replace the previous modifier instead of stacking on it.
     */
    private static final ResourceLocation PROFONDITA =
            ResourceLocation.fromNamespaceAndPath("lostway", "shade_depth");

    private static final RawAnimation FLUTTUA = RawAnimation.begin().thenLoop("animation.shade.idle");
    private static final RawAnimation SCIVOLA = RawAnimation.begin().thenLoop("animation.shade.move");
    private static final RawAnimation ARTIGLI = RawAnimation.begin().thenLoop("animation.shade.hunt");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * These four fields are set only on the server. On the client they stay at their defaults,
     * because aiStep returns before refreshing them.
     */
    private int distanzaDalBordo;
    private boolean nellaLuce;
    private boolean nellaRadura;
    /**
     * Holds the position of the nearest player within RAGGIO_TORCIA who holds a light, or null.
     * Only that single nearest player is checked, so a farther torch-bearer is ignored.
     */
    private Vec3 torciaVicina;

    public Ombra(EntityType<? extends Monster> tipo, Level level) {
        super(tipo, level);
        this.xpReward = 6;
    }

    public static AttributeSupplier.Builder attributi() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.MOVEMENT_SPEED, 0.20)
                .add(Attributes.FOLLOW_RANGE, CACCIA_DA);
    }

    /** Compare solo nella foresta fitta e di notte. */
    public static boolean puoComparire(EntityType<? extends Monster> tipo, ServerLevelAccessor level,
                                       MobSpawnType motivo, BlockPos pos, RandomSource random) {
        // All three checks must pass: it is night in the level, the spawn position is in a
        // dense-forest biome, and the standard monster spawn rules allow it.
        return !level.getLevel().isDay()
                && Fitto.fitto(level.getBiome(pos))
                && Monster.checkMonsterSpawnRules(tipo, level, motivo, pos, random);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        // Priority 1 lets fleeing from light preempt the melee attack at priority 2, since both
        // goals claim the MOVE flag.
        goalSelector.addGoal(1, new FuggeLaLuce());
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.1, false));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 16.0f));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Uses a random interval of 10 and needs line of sight to the player, but does not require
        // the player to be reachable by path.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
                this, Player.class, 10, true, false,
                // Non assale chi è vicino al bordo, né chi stringe una luce.
                p -> p instanceof Player g
                        && Fitto.distanzaDalBordo(level(), g.blockPosition(), CACCIA_DA) >= CACCIA_DA
                        && !luceInMano(g)
                        && distanzaDalBordo >= CACCIA_DA));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // On the client it only emits smoke, on roughly one tick in three, and then skips the
        // server logic.
        if (level().isClientSide) {
            if (random.nextInt(3) == 0) {
                level().addParticle(ParticleTypes.SMOKE,
                        getRandomX(0.6), getY() + random.nextDouble() * 1.6, getRandomZ(0.6),
                        0.0, 0.01, 0.0);
            }
            return;
        }
        // Sampling once a second keeps the edge-distance search off most ticks. It also means the
        // damage below is dealt at most once per second.
        if (tickCount % 20 == 0) {
            BlockPos pos = blockPosition();
            distanzaDalBordo = Fitto.distanzaDalBordo(level(), pos, PROFONDITA_MASSIMA);
            nellaRadura = Fitto.radura(level().getBiome(pos));
            nellaLuce = level().getBrightness(LightLayer.BLOCK, pos) >= LUCE_CHE_SPAVENTA;

            torciaVicina = null;
            Player g = level().getNearestPlayer(this, RAGGIO_TORCIA);
            // Un giocatore vicino con una luce in mano va evitato.
            if (g != null && luceInMano(g)) torciaVicina = g.position();
            // Must run after the edge-distance update, so the bonuses match the fresh value.
            profondita();

            // Luce, radura e giorno la feriscono; la radura di più.
            if (nellaLuce || nellaRadura || level().isDay()) {
                // With 20 maximum health, it loses 4 per second in a clearing and 2 per second in
                // block light or daylight.
                hurt(damageSources().magic(), nellaRadura ? 4.0f : 2.0f);
                ((ServerLevel) level()).sendParticles(ParticleTypes.LARGE_SMOKE,
                        getX(), getY() + 1.0, getZ(), 6, 0.3, 0.5, 0.3, 0.01);
            }
            // Nella radura o vicino a una luce in mano lascia il bersaglio.
            if (nellaRadura || torciaVicina != null) setTarget(null);
        }
    }

    /**
     * Più è lontana dal bordo, più è veloce e più lontano segue le prede.
     */
    private void profondita() {
        // The scale is linear up to the cap. An edge distance of 32 gives t = 0.5, so speed gains
        // 0.5 × 0.40 = 20% of its 0.20 base (0.24) and follow range gains 50% of 16 (24). At 64 or
        // more, speed is 0.28 and range is 32.
        float t = Math.min(1.0F, distanzaDalBordo / (float) PROFONDITA_MASSIMA);
        modifica(Attributes.MOVEMENT_SPEED, t * 0.40);
        modifica(Attributes.FOLLOW_RANGE, t);
    }

    private void modifica(Holder<Attribute> quale, double quanto) {
        AttributeInstance attributo = getAttribute(quale);
        if (attributo == null) return;
        // The old modifier must be removed first, because adding one whose id is already on the
        // attribute fails, and this runs every second.
        attributo.removeModifier(PROFONDITA);
        attributo.addTransientModifier(new AttributeModifier(PROFONDITA, quanto,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
    }

    static boolean luceInMano(Player giocatore) {
        // Checks both hands. Only block items count, judged by the light emission of the block's
        // default state, so a non-block item never counts as a light here.
        for (ItemStack oggetto : new ItemStack[]{giocatore.getMainHandItem(), giocatore.getOffhandItem()}) {
            if (oggetto.getItem() instanceof BlockItem b
                    && b.getBlock().defaultBlockState().getLightEmission() >= LUCE_CHE_SPAVENTA) return true;
        }
        return false;
    }

    /** Si allontana da una luce in mano vicina o dalla luce in cui si trova. */
    private class FuggeLaLuce extends Goal {
        FuggeLaLuce() {
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Flees from a nearby torch-bearer first. Otherwise it flees from its own position, if
            // it stands in bright block light.
            Vec3 da = torciaVicina != null ? torciaVicina : (nellaLuce ? position() : null);
            if (da == null) return false;
            // Picks a random spot up to 12 blocks horizontally and 5 vertically away from the
            // danger. The path is started right here, so if no spot or path is found the goal
            // simply stays unused this tick.
            Vec3 via = DefaultRandomPos.getPosAway(Ombra.this, 12, 5, da);
            return via != null && getNavigation().moveTo(via.x, via.y, via.z, 1.3);
        }

        @Override
        public boolean canContinueToUse() {
            // Keeps running until the path ends, even if the light that triggered it has gone.
            return !getNavigation().isDone();
        }
    }

    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
        // Non subisce danni da caduta.
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return ModSounds.SHADE_AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource fonte) {
        return ModSounds.SHADE_HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return ModSounds.SHADE_DEATH.get();
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState stato) {
        // Passi silenziosi.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Clips blend over six ticks, and aggression takes precedence over movement.
        controllers.add(new AnimationController<>(this, "corpo", 6, stato -> {
            if (isAggressive()) return stato.setAndContinue(ARTIGLI);
            return stato.setAndContinue(stato.isMoving() ? SCIVOLA : FLUTTUA);
        }));
    }
}
