package it.darkforest.entity.moanimals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * La farfalla della radura: svolazza qua e là e si posa per terra. Non si lega al guinzaglio e
 * una caduta non le fa male.
 */
public class Butterfly extends PathfinderMob implements FlyingAnimal
{
    public Butterfly(EntityType<? extends PathfinderMob> tipo, Level livello)
    {
        super(tipo, livello);
        // Hovering on: it hangs in the air between flights instead of dropping.
        this.moveControl = new FlyingMoveControl(this, 20, true);
    }

    public static AttributeSupplier.Builder attributi()
    {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 2.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .add(Attributes.FLYING_SPEED, 0.5);
    }

    @Override
    protected void registerGoals()
    {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5));
        this.goalSelector.addGoal(4, new WaterAvoidingRandomFlyingGoal(this, 1.0));
    }

    @Override
    protected PathNavigation createNavigation(Level livello)
    {
        FlyingPathNavigation navigazione = new FlyingPathNavigation(this, livello);
        navigazione.setCanFloat(true);
        return navigazione;
    }

    /** In volo quando non tocca terra: il modello sbatte le ali, a terra le chiude. */
    @Override
    public boolean isFlying()
    {
        return !this.onGround();
    }

    @Override
    public boolean causeFallDamage(float distanza, float moltiplicatore, DamageSource fonte)
    {
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean aTerra, BlockState stato, BlockPos pos)
    {
    }

    @Override
    public boolean canBeLeashed() { return false; }
}
