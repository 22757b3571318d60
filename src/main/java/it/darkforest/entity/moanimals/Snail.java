/*
 * Snails are passive mobs that only wander slowly and look around. A server-side countdown in tick
 * drops a slime ball, with a sound and a game event, then draws a new interval. The countdown is
 * saved as "SlimeTime", so reloading the world does not restart it.
 */
package it.darkforest.entity.moanimals;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * La chiocciola: lenta e passiva, vaga e si guarda intorno. Ogni tanto
 * lascia cadere una palla di melma. Non si lega al guinzaglio e non viene
 * presa di mira come nemico.
 */
public class Snail extends PathfinderMob
{
    /** Tick che mancano alla prossima palla di melma (tra 5 e 10 minuti). */
    private int tempoSlime;

    public Snail(EntityType<? extends PathfinderMob> tipo, Level livello)
    {
        super(tipo, livello);
        // The first interval is drawn here; random is already available because the super
        // constructor has run.
        this.tempoSlime = prossimoSlime();
    }

    public static AttributeSupplier.Builder attributi()
    {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 5.0)
                .add(Attributes.MOVEMENT_SPEED, 0.05)
                .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void registerGoals()
    {
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick()
    {
        // The server-side check comes first, so only the server counts down and drops items, and a
        // dead snail's counter stops.
        if (!this.level().isClientSide && this.isAlive() && --this.tempoSlime <= 0)
        {
            // Pitch is 1.0 plus up to ±0.2, since the difference of two floats in [0,1) lies in
            // (-1,1).
            this.playSound(SoundEvents.SLIME_SQUISH_SMALL, 1.0F,
                    (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
            this.spawnAtLocation(Items.SLIME_BALL);
            this.gameEvent(GameEvent.ENTITY_PLACE);
            this.tempoSlime = prossimoSlime();
        }
        super.tick();
    }

    // Niente guinzaglio ne' bersaglio: e una creatura passiva.
    @Override
    public boolean canBeLeashed() { return false; }
    @Override
    public boolean canBeSeenAsEnemy() { return false; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag)
    {
        super.addAdditionalSaveData(tag);
        tag.putInt("SlimeTime", this.tempoSlime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag)
    {
        super.readAdditionalSaveData(tag);
        // Without the tag, the interval drawn in the constructor is kept.
        if (tag.contains("SlimeTime"))
            this.tempoSlime = tag.getInt("SlimeTime");
    }

    private int prossimoSlime()
    {
        // 6000 plus 0..5999 gives 6000..11999 ticks; at 20 ticks per second that is 5 minutes up
        // to just under 10.
        return 6000 + this.random.nextInt(6000);
    }
}
