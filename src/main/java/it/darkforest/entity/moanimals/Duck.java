/*
 * Ducks are Animals that take one of three tints, stored as a synchronised index into VARIANTI
 * that getTexture turns into a texture path. The tint is set in one of three ways: finalizeSpawn
 * draws it once per spawn group and shares it through Stormo, getBreedOffspring copies it from one
 * parent, and readAdditionalSaveData restores it from the "Variant" tag. Every read goes through
 * variante(), which wraps any stored integer into range.
 */
package it.darkforest.entity.moanimals;

import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * L'anatra. Nasce in una di tre tinte (germano reale, orchetto marino e
 * anatra da richiamo): gli stormi che compaiono insieme condividono la
 * tinta, e i piccoli ereditano quella di uno dei genitori.
 */
public class Duck extends Animal
{
    /** Le tinte possibili; il nome entra nel percorso della texture. */
    public static final String[] VARIANTI = {"mallard", "black_scoter", "call"};

    /**
     * Synchronised so that clients, which pick the texture, see the same tint the server chose.
     */
    private static final EntityDataAccessor<Integer> VARIANTE =
            SynchedEntityData.defineId(Duck.class, EntityDataSerializers.INT);

    public final AnimationState idleAnimationState = new AnimationState();

    public Duck(EntityType<? extends Animal> tipo, Level livello)
    {
        super(tipo, livello);
    }

    public static AttributeSupplier.Builder attributi()
    {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals()
    {
        // When goals compete, the lower number wins, so floating and panicking (at 1.25 speed)
        // override breeding, tempting, following parents and idle wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.25));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0));
        // Uses isFood, so bread or wheat seeds held by a player lure the duck; false means sudden
        // player movement does not scare it off.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.25, this::isFood, false));
        this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.15));
        this.goalSelector.addGoal(6, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        // Default 0 is the mallard tint, for ducks that never pass through finalizeSpawn, breeding
        // or loading.
        builder.define(VARIANTE, 0);
    }

    public int variante()
    {
        // floorMod keeps any stored value in 0..2, even a negative or oversized one from save
        // data: 4 gives 1 and -1 gives 2.
        return Math.floorMod(this.entityData.get(VARIANTE), VARIANTI.length);
    }

    public ResourceLocation getTexture()
    {
        // For example, variant 1 yields lostway:textures/entity/duck/duck_black_scoter.png.
        return ResourceLocation.fromNamespaceAndPath("lostway",
                "textures/entity/duck/duck_" + VARIANTI[this.variante()] + ".png");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag)
    {
        super.addAdditionalSaveData(tag);
        tag.putInt("Variant", this.variante());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag)
    {
        super.readAdditionalSaveData(tag);
        // A missing tag reads as 0, so the duck becomes a mallard; out-of-range values are wrapped
        // later by variante().
        this.entityData.set(VARIANTE, tag.getInt("Variant"));
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficolta,
                                        MobSpawnType tipo, @Nullable SpawnGroupData gruppo)
    {
        int v;
        // Group data returned by super is handed to the next members of the same group spawn, so
        // the first duck draws the tint and the rest reuse it from Stormo.
        if (gruppo instanceof Stormo s)    v = s.variante;
        else
        {
            v = this.random.nextInt(VARIANTI.length);
            gruppo = new Stormo(v);
        }
        this.entityData.set(VARIANTE, v);
        return super.finalizeSpawn(level, difficolta, tipo, gruppo);
    }

    @Override
    public boolean isFood(ItemStack oggetto)
    {
        return oggetto.is(Items.BREAD) || oggetto.is(Items.WHEAT_SEEDS);
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel livello, AgeableMob padre)
    {
        // create can return null, in which case no offspring is produced.
        Duck cucciolo = ModEntities.DUCK.get().create(livello);
        if (cucciolo != null)
            cucciolo.entityData.set(VARIANTE,
                    !this.random.nextBoolean() && padre instanceof Duck a ? a.variante() : this.variante());
        return cucciolo;
    }

    @Override
    protected SoundEvent getAmbientSound()
    {
        return ModSounds.DUCK_QUACK.get();
    }

    /** Stormo: dentro c'e la tinta condivisa, pescata una volta sola. */
    private static class Stormo extends AgeableMob.AgeableMobGroupData
    {
        final int variante;

        Stormo(int v)
        {
            // 0.2F is the chance that group members after the first spawn as babies.
            super(0.2F);
            this.variante = v;
        }
    }
}
