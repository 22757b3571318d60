// Stand-in for Minecraft's LookControl (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected double wantedX, wantedY, wantedZ;
    protected int lookAtCooldown;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Vec3 pos) {
        setLookAt(pos.x, pos.y, pos.z);
    }

    public void setLookAt(Entity entity) {
        // Aims at eye height for any entity, while the game does so only for living ones and uses
        // the middle of the box otherwise.
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void setLookAt(double x, double y, double z) {
        // Turn speed is fixed at 10, where the game asks the mob's head rotation speed.
        setLookAt(x, y, z, 10.0f, this.mob.getMaxHeadXRot());
    }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.lookAtCooldown = 2;
    }

    public boolean isLookingAtTarget() {
        return this.lookAtCooldown > 0;
    }

    public double getWantedX() {
        return this.wantedX;
    }

    public double getWantedY() {
        return this.wantedY;
    }

    public double getWantedZ() {
        return this.wantedZ;
    }

    // Each tick the head turns toward the wanted point (for two ticks after it is set), else back to the body.
    public void tick() {
        this.mob.setXRot(0.0f);
        if (this.lookAtCooldown > 0) {
            this.lookAtCooldown--;
            double dx = this.wantedX - this.mob.getX(), dy = this.wantedY - this.mob.getEyeY(), dz = this.wantedZ - this.mob.getZ();
            double h = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dx) > 1.0E-5 || Math.abs(dz) > 1.0E-5)
                this.mob.yHeadRot = turn(this.mob.yHeadRot, (float) (Mth.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f, this.yMaxRotSpeed);
            if (Math.abs(dy) > 1.0E-5 || h > 1.0E-5)
                this.mob.setXRot(turn(this.mob.getXRot(), (float) -(Mth.atan2(dy, h) * 180.0 / Math.PI), this.xMaxRotAngle));
        } else this.mob.yHeadRot = turn(this.mob.yHeadRot, this.mob.yBodyRot, 10.0f);
        // Clamped every tick, while the game clamps only while navigation is busy.
        this.mob.yHeadRot = this.mob.yBodyRot + Mth.clamp(Mth.wrapDegrees(this.mob.yHeadRot - this.mob.yBodyRot), -this.mob.getMaxHeadYRot(), this.mob.getMaxHeadYRot());
    }

    private static float turn(float from, float to, float max) {
        return from + Mth.clamp(Mth.degreesDifference(from, to), -max, max);
    }
}
