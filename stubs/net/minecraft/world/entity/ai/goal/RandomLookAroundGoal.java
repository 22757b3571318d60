// Stand-in for Minecraft's RandomLookAroundGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.mob.getRandom().nextFloat() < 0.02f;
    }

    @Override
    public void start() {
        double angle = Math.PI * 2.0 * this.mob.getRandom().nextDouble();
        this.mob.getLookControl().setLookAt(this.mob.getX() + Math.cos(angle), this.mob.getEyeY(), this.mob.getZ() + Math.sin(angle));
    }
}
