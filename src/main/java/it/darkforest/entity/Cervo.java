/*
 * Implements a deer as a breedable animal with GeckoLib animation. Its sex is a synced flag: the
 * first deer of a spawn group is made male, offspring get a random sex, and the flag is saved
 * under "Male". Its goals rank panic, breeding and wheat temptation above Fuga, which flees
 * players within ten blocks who are not sneaking and not holding wheat. The animation controller
 * picks idle, walk or run from whether it moves and how fast.
 */
package it.darkforest.entity;

import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModSounds;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Cervo extends Animal implements GeoEntity {
	/**
	 * Synced so clients see the sex. It defaults to false in defineSynchedData and is written
	 * under the "Male" save key.
	 */
	private static final EntityDataAccessor<Boolean> MASCHIO = SynchedEntityData.defineId(Cervo.class, EntityDataSerializers.BOOLEAN);
	private static final RawAnimation FERMO = RawAnimation.begin().thenLoop("animation.deer.idle");
	private static final RawAnimation CAMMINA = RawAnimation.begin().thenLoop("animation.deer.walk");
	private static final RawAnimation CORRE = RawAnimation.begin().thenLoop("animation.deer.run");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public Cervo(EntityType<? extends Animal> tipo, Level level) {
		super(tipo, level);
	}

	public static AttributeSupplier.Builder attributi() {
		// 14 health is seven hearts; the 16-block follow range bounds how far pathing and target
		// checks reach.
		return Animal.createMobAttributes().add(Attributes.MAX_HEALTH, 14.0D).add(Attributes.MOVEMENT_SPEED, 0.25D).add(Attributes.FOLLOW_RANGE, 16.0D);
	}

	@Override
	protected void registerGoals() {
		// Lower numbers win. Panic (speed 2.0) and breeding can take over from Fuga, and Fuga can
		// take over from following a parent and from wandering.
		goalSelector.addGoal(0, new FloatGoal(this));
		goalSelector.addGoal(1, new PanicGoal(this, 2.0D));
		goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
		// The false argument stops the deer from being scared off by a tempting player's movement;
		// wheat is the bait, as isFood defines.
		goalSelector.addGoal(3, new TemptGoal(this, 1.1D, this::isFood, false));
		goalSelector.addGoal(4, new Fuga(this));
		goalSelector.addGoal(5, new FollowParentGoal(this, 1.2D));
		goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.9D));
		goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(8, new RandomLookAroundGoal(this));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(MASCHIO, false);
	}

	public boolean maschio() {
		return entityData.get(MASCHIO);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("Male", maschio());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// getBoolean returns false when the key is missing, so a deer saved without "Male" loads
		// as female.
		entityData.set(MASCHIO, tag.getBoolean("Male"));
	}

	@Override
	@Nullable
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficolta, MobSpawnType tipo, @Nullable SpawnGroupData gruppo) {
		SpawnGroupData dati = gruppo;
		// the first deer of a spawn group is the male
		if (dati == null) {
			entityData.set(MASCHIO, true);
			// The new group data goes to the superclass and is returned, so later members of the
			// same spawn group arrive with non-null data and stay female. The 0.2 is the chance
			// each of them spawns as a baby.
			dati = new AgeableMob.AgeableMobGroupData(0.2F);
		}
		return super.finalizeSpawn(level, difficolta, tipo, dati);
	}

	@Override
	public boolean isFood(ItemStack oggetto) {
		// Wheat drives breeding and tempting, and Fuga's filter also uses it to spare players
		// holding it in either hand.
		return oggetto.is(Items.WHEAT);
	}

	@Override
	@Nullable
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob altro) {
		// create may return null, in which case no offspring is made; otherwise the calf's sex is
		// a coin flip, independent of both parents.
		Cervo piccolo = ModEntities.DEER.get().create(level);
		if (piccolo != null) {
			piccolo.entityData.set(MASCHIO, level.getRandom().nextBoolean());
		}
		return piccolo;
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return ModSounds.DEER_AMBIENT.get();
	}

	@Override
	public int getAmbientSoundInterval() {
		// Sets the wait after each ambient sound before the next can play, longer than the default
		// of 80 ticks, so deer call less often.
		return 240;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource fonte) {
		return ModSounds.DEER_HURT.get();
	}

	@Override
	protected SoundEvent getDeathSound() {
		return ModSounds.DEER_DEATH.get();
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState stato) {
		// Borrows the goat step sound at volume 0.15 and pitch 1.1 instead of a sound of its own.
		playSound(SoundEvents.GOAT_STEP, 0.15F, 1.1F);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// One controller named "corpo" blends between animations over 5 ticks.
		controllers.add(new AnimationController<>(this, "corpo", 5, stato -> {
			if (!stato.isMoving()) {
				return stato.setAndContinue(FERMO);
			}
			// The cutoff is on squared horizontal speed: 0.12 blocks per tick gives 0.0144, which
			// plays run, while 0.1 gives 0.01, which plays walk. The switch is near 0.11 blocks
			// per tick.
			return stato.setAndContinue(getDeltaMovement().horizontalDistanceSqr() > 0.012D ? CORRE : CAMMINA);
		}));
	}

	// runs away from nearby players who are not sneaking and not holding food
	private static class Fuga extends Goal {
		private final Cervo cervo;
		private Player giocatore;

		Fuga(Cervo cervo) {
			this.cervo = cervo;
			setFlags(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean canUse() {
			// Finds the nearest player within 10 blocks who is not a spectator, not sneaking and
			// holding no wheat in either hand.
			giocatore = cervo.level().getNearestPlayer(cervo.getX(), cervo.getY(), cervo.getZ(), 10.0D,
				candidato -> {
					Player persona = (Player) candidato;
					return !persona.isSpectator() && !persona.isShiftKeyDown()
						&& !cervo.isFood(persona.getMainHandItem()) && !cervo.isFood(persona.getOffhandItem());
				});
			if (giocatore == null) {
				return false;
			}
			// Picks a random reachable spot up to 16 blocks across and 7 up or down, away from the
			// player; null means none was found, and the goal does not start.
			Vec3 via = DefaultRandomPos.getPosAway(cervo, 16, 7, giocatore.position());
			if (via == null) {
				return false;
			}
			// The path is started here with a 1.8 speed factor. The goal activates only if a path
			// was actually created.
			return cervo.getNavigation().moveTo(via.x, via.y, via.z, 1.8D);
		}

		@Override
		public boolean canContinueToUse() {
			// The goal runs until the path ends; the player is not checked again mid-flight, so a
			// chasing player is only reconsidered on the next canUse.
			return !cervo.getNavigation().isDone();
		}
	}
}
