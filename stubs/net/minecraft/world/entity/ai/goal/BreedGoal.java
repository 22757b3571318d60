// Stand-in for Minecraft's BreedGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    private final double speedModifier;
    @Nullable
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) return false;
        this.partner = null;
        for (Animal other : this.animal.level().getEntitiesOfClass(this.animal.getClass(), this.animal.getBoundingBox().inflate(8.0))) {
            if (this.animal.canMate(other)) this.partner = other;
        }
        return this.partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.partner.isAlive() && this.partner.isInLove() && this.loveTime < 30;
    }

    @Override
    public void stop() {
        this.partner = null;
        this.loveTime = 0;
    }

    // Goals tick every other game tick: after 30 of them (60 game ticks) beside the partner, a young one is born.
    @Override
    public void tick() {
        this.animal.getLookControl().setLookAt(this.partner, 10.0f, this.animal.getMaxHeadXRot());
        this.animal.getNavigation().moveTo(this.partner, this.speedModifier);
        if (++this.loveTime >= 30 && this.animal.distanceToSqr(this.partner) < 9.0 && this.animal.level() instanceof ServerLevel server)
            this.animal.spawnChildFromBreeding(server, this.partner);
    }
}
