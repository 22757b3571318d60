/*
 * A shared base for small flying animals: it sets up flying movement and navigation, damps falling
 * each tick into a glide, blocks fall damage and disables breeding. The two nested goals work with
 * any PathfinderMob and steer it only through its navigation. VoloSuiRami picks wander targets
 * that are usually perches on top of nearby leaves or logs. ScappaInVolo flies up and away from a
 * player who comes near without sneaking.
 */
package it.darkforest.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Base degli uccelli che volano tra le fronde: planano, non subiscono danni da
 * caduta e non si riproducono.
 */
public abstract class UccelloSelva extends Animal implements GeoEntity, FlyingAnimal {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected UccelloSelva(EntityType<? extends Animal> tipo, Level level) {
        super(tipo, level);
        // Uses a turn rate of 10 with hovering off, so the bird is not held aloft when it has no
        // move target, and the glide in aiStep governs its fall.
        this.moveControl = new FlyingMoveControl(this, 10, false);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation navigazione = new FlyingPathNavigation(this, level);
        navigazione.setCanOpenDoors(false);
        // Paths may use water surfaces. Doors can be passed through when open but are never
        // opened.
        navigazione.setCanFloat(true);
        navigazione.setCanPassDoors(true);
        return navigazione;
    }

    @Override
    public boolean isFlying() {
        // Counts as flying whenever it is off the ground, including while falling or gliding.
        return !onGround();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // In aria rallenta la discesa: plana invece di precipitare.
        Vec3 v = getDeltaMovement();
        // Runs after super.aiStep and scales only downward motion. For example, a fall speed of
        // 0.5 per tick becomes 0.3, while upward and level motion are left alone.
        if (!onGround() && v.y < 0.0) {
            setDeltaMovement(v.multiply(1.0, 0.6, 1.0));
        }
    }

    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte) {
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean aTerra, BlockState stato, BlockPos pos) {
        // Nessun calcolo di caduta.
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState stato) {
        playSound(SoundEvents.PARROT_STEP, 0.15F, 1.0F);
    }

    /** Nessun cibo: non si alleva. */
    @Override
    public boolean isFood(ItemStack oggetto) {
        // With no food item, no player can feed it into love mode, and getBreedOffspring returning
        // null backs this up.
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob altro) {
        return null;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Volo sui rami: di solito cerca foglie o tronchi vicini con spazio libero
     * sopra su cui posarsi, invece di un punto libero qualunque.
     */
    public static class VoloSuiRami extends WaterAvoidingRandomFlyingGoal {
        public VoloSuiRami(PathfinderMob uccello, double velocita) {
            super(uccello, velocita);
        }

        @Override
        @Nullable
        protected Vec3 getPosition() {
            // Sette volte su dieci cerca i rami; se non ne trova, un punto qualunque.
            Vec3 ramo = mob.getRandom().nextFloat() < 0.7F ? ramo() : null;
            return ramo != null ? ramo : super.getPosition();
        }

        @Nullable
        private Vec3 ramo() {
            BlockPos centro = mob.blockPosition();
            // Takes 24 random samples in a box around the bird: 25 blocks wide on x and z (offsets
            // -12 to 12) and 13 tall (-4 to 8). The first match wins, so the result is random
            // rather than the nearest perch.
            for (int i = 0; i < 24; i++) {
                BlockPos p = centro.offset(
                        mob.getRandom().nextInt(25) - 12,
                        mob.getRandom().nextInt(13) - 4,
                        mob.getRandom().nextInt(25) - 12);
                BlockState stato = mob.level().getBlockState(p);
                // A perch is a leaf or log block with two air blocks above it, giving the bird
                // room to land.
                if ((stato.is(BlockTags.LEAVES) || stato.is(BlockTags.LOGS))
                        && mob.level().isEmptyBlock(p.above())
                        && mob.level().isEmptyBlock(p.above(2))) {
                    // Targets the bottom centre of the block above, so the bird stands on top. For
                    // example, a log at (10, 64, 5) gives (10.5, 65, 5.5).
                    return Vec3.atBottomCenterOf(p.above());
                }
            }
            return null;
        }
    }

    /** Si leva in volo se un giocatore si avvicina senza muoversi accovacciato. */
    public static class ScappaInVolo extends Goal {
        private final PathfinderMob uccello;
        private final double distanza;
        private final double velocita;
        private Player giocatore;

        public ScappaInVolo(PathfinderMob uccello, double distanza, double velocita) {
            this.uccello = uccello;
            this.distanza = distanza;
            this.velocita = velocita;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Only players within distanza who are not spectators and not holding sneak count. The
            // chosen player is stored for start, which relies on canUse having just succeeded.
            giocatore = uccello.level().getNearestPlayer(uccello.getX(), uccello.getY(), uccello.getZ(),
                    distanza, p -> !p.isSpectator() && !p.isShiftKeyDown());
            return giocatore != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Holds the MOVE flag until the flight path ends, so other movement goals wait.
            return !uccello.getNavigation().isDone();
        }

        @Override
        public void start() {
            // Direction from the player to the bird on the horizontal plane only; height is added
            // separately below.
            Vec3 via = uccello.position().subtract(giocatore.position()).multiply(1, 0, 1);
            // If the bird is almost straight above the player the direction is undefined, so it
            // defaults to +x.
            via = via.lengthSqr() < 0.01 ? new Vec3(1, 0, 0) : via.normalize();
            // The target lies 10 to 15 blocks away and 4 to 7 blocks higher, from nextInt(6) and
            // nextInt(4).
            Vec3 meta = uccello.position().add(via.scale(10 + uccello.getRandom().nextInt(6)))
                    .add(0, 4 + uccello.getRandom().nextInt(4), 0);
            // If no path is found, navigation is done at once, so canContinueToUse ends the goal
            // at its next check.
            uccello.getNavigation().moveTo(meta.x, meta.y, meta.z, velocita);
        }
    }
}
