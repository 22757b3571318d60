// Stand-in for Minecraft's FlyingMoveControl (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Flies straight toward the wanted position without gravity; with nothing wanted it falls unless it hovers.
public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (this.operation == Operation.MOVE_TO) {
            this.operation = Operation.WAIT;
            this.mob.setNoGravity(true);
            double dx = this.wantedX - this.mob.getX(), dy = this.wantedY - this.mob.getY(), dz = this.wantedZ - this.mob.getZ();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                this.mob.setYya(0.0f);
                this.mob.setZza(0.0f);
                return;
            }
            this.mob.setYRot(rotlerp(this.mob.getYRot(), (float) (Mth.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f, 90.0f));
            float speed = (float) (this.speedModifier * this.mob.getAttributeValue(this.mob.onGround() ? Attributes.MOVEMENT_SPEED : Attributes.FLYING_SPEED));
            this.mob.setSpeed(speed);
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || h > 1.0E-5) {
                this.mob.setXRot(rotlerp(this.mob.getXRot(), (float) -(Mth.atan2(dy, h) * 180.0 / Math.PI), this.maxTurn));
                this.mob.setYya(dy > 0.0 ? speed : -speed);
            }
        } else {
            if (!this.hoversInPlace) this.mob.setNoGravity(false);
            this.mob.setYya(0.0f);
            this.mob.setZza(0.0f);
        }
    }
}
