// Stand-in for Minecraft's WalkAnimationState (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isMoving() {
        return this.speed > 1.0E-5f;
    }
}
