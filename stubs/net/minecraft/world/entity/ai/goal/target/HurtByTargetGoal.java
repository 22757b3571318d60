// Stand-in for Minecraft's HurtByTargetGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    public HurtByTargetGoal setAlertOthers(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        if (this.mob.getLastHurtByMobTimestamp() == this.timestamp || attacker == null || !this.mob.canAttack(attacker)) return false;
        for (Class<?> c : this.toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return true;
    }

    @Override
    public void start() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        this.mob.setTarget(attacker);
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        if (!this.alertSameType) return;
        double range = getFollowDistance();
        for (Mob other : this.mob.level().getEntitiesOfClass(this.mob.getClass(), this.mob.getBoundingBox().inflate(range, 10.0, range))) {
            boolean ignored = false;
            for (Class<?> c : this.toIgnoreAlert) ignored |= c.isInstance(other);
            // The game also skips mobs allied to the attacker, and tamed mobs with a different
            // owner, and matches ignored classes exactly rather than by subclass.
            if (other != this.mob && other.getTarget() == null && !ignored) other.setTarget(attacker);
        }
    }
}
