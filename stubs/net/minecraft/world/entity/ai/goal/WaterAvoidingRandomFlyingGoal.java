// Stand-in for Minecraft's WaterAvoidingRandomFlyingGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
        this.interval = 1;
    }

    @Override
    @Nullable
    protected Vec3 getPosition() {
        return DefaultRandomPos.getPos(this.mob, 8, 7);
    }
}
