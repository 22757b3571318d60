// Stand-in for Minecraft's MoveControl (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Each tick turns the mob toward the wanted position and sets its walking speed; jumps when the position is a
// step up close by or the way is blocked.
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public boolean hasWanted() {
        return this.operation == Operation.MOVE_TO;
    }

    public double getSpeedModifier() {
        return this.speedModifier;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.operation = Operation.MOVE_TO;
    }

    public void tick() {
        if (this.operation == Operation.MOVE_TO) {
            this.operation = Operation.WAIT;
            double dx = this.wantedX - this.mob.getX(), dz = this.wantedZ - this.mob.getZ(), dy = this.wantedY - this.mob.getY();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                this.mob.setZza(0.0f);
                return;
            }
            this.mob.setYRot(rotlerp(this.mob.getYRot(), (float) (Mth.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f, 90.0f));
            this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            if (dy > this.mob.maxUpStep() && dx * dx + dz * dz < Math.max(1.0f, this.mob.getBbWidth()) || this.mob.horizontalCollision && this.mob.onGround()) {
                this.mob.getJumpControl().jump();
                this.operation = Operation.JUMPING;
            }
        } else if (this.operation == Operation.JUMPING) {
            this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            if (this.mob.onGround()) this.operation = Operation.WAIT;
        } else {
            this.mob.setZza(0.0f);
        }
    }

    // At most max degrees toward the aim, the result kept within 0 to 360 as the game keeps a mob's yaw.
    protected float rotlerp(float from, float to, float max) {
        float r = from + Mth.clamp(Mth.wrapDegrees(to - from), -max, max);
        return r < 0.0f ? r + 360.0f : r > 360.0f ? r - 360.0f : r;
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING
    }
}
