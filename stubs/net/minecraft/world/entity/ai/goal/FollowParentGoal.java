// Stand-in for Minecraft's FollowParentGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    @Nullable
    private Animal parent;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isBaby()) return false;
        this.parent = null;
        for (Animal other : this.animal.level().getEntitiesOfClass(this.animal.getClass(), this.animal.getBoundingBox().inflate(8.0, 4.0, 8.0))) {
            if (!other.isBaby() && (this.parent == null || this.animal.distanceToSqr(other) < this.animal.distanceToSqr(this.parent))) this.parent = other;
        }
        return this.parent != null && this.animal.distanceToSqr(this.parent) >= 9.0;
    }

    @Override
    public boolean canContinueToUse() {
        // No upper limit, while the game also stops past 16 blocks.
        return this.animal.isBaby() && this.parent != null && this.parent.isAlive() && this.animal.distanceToSqr(this.parent) >= 9.0;
    }

    @Override
    public void tick() {
        // Repaths on each call, while the game waits 10 game ticks between paths.
        this.animal.getNavigation().moveTo(this.parent, this.speedModifier);
    }
}
