// Stand-in for Minecraft's PathNavigation (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    protected Path path;
    protected double speedModifier;
    private boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    protected int tick, lastStuckCheck;
    protected Vec3 lastStuckCheckPos = Vec3.ZERO;

    @Nullable
    public Path createPath(BlockPos pos, int accuracy) {
        // The game may return null here, but this stub never does: canReach's answer goes into the
        // Path rather than deciding whether one is made.
        return new Path(pos.immutable(), canReach(pos.immutable(), accuracy));
    }

    // Whether the straight way gets within accuracy of the position (flying: always).
    protected boolean canReach(BlockPos pos, int accuracy) {
        return true;
    }

    // Each tick: done once the mob stands at the target, stopped when it has not got anywhere for 100 ticks,
    // else the move control is sent straight at the target.
    public void tick() {
        this.tick++;
        if (isDone()) return;
        BlockPos t = this.path.getTarget();
        double tx = t.getX() + 0.5, ty = t.getY(), tz = t.getZ() + 0.5;
        double reach = this.mob.getBbWidth() > 0.75f ? this.mob.getBbWidth() / 2.0f : 0.75f - this.mob.getBbWidth() / 2.0f;
        if (Math.abs(this.mob.getX() - tx) < reach && Math.abs(this.mob.getZ() - tz) < reach && Math.abs(this.mob.getY() - ty) < verticalReach(reach)) {
            stop();
            return;
        }
        if (this.tick - this.lastStuckCheck > 100) {
            float speed = this.mob.getSpeed() >= 1.0f ? this.mob.getSpeed() : this.mob.getSpeed() * this.mob.getSpeed();
            if (this.mob.position().distanceToSqr(this.lastStuckCheckPos) < speed * 25.0f * speed * 25.0f) {
                stop();
                return;
            }
            this.lastStuckCheck = this.tick;
            this.lastStuckCheckPos = this.mob.position();
        }
        this.mob.getMoveControl().setWantedPosition(tx, ty, tz, this.speedModifier);
    }

    protected double verticalReach(double reach) {
        return 1.0;
    }

    public boolean isInProgress() {
        return !isDone();
    }

    @Nullable
    public BlockPos getTargetPos() {
        return this.path == null ? null : this.path.getTarget();
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        return createPath(entity.blockPosition(), accuracy);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(BlockPos.containing(x, y, z), 1), speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(createPath(entity, 1), speed);
    }

    public boolean moveTo(@Nullable Path path, double speed) {
        if (this.path == null && path != null) {
            this.lastStuckCheck = this.tick;
            this.lastStuckCheckPos = this.mob.position();
        }
        this.path = path;
        this.speedModifier = speed;
        return path != null;
    }

    @Nullable
    public Path getPath() {
        return this.path;
    }

    public boolean isDone() {
        // The game also counts a path whose nodes are all walked as done; here only a missing path
        // counts, so arrival depends on tick clearing the path.
        return this.path == null;
    }

    public void stop() {
        this.path = null;
    }

    public void setCanFloat(boolean canFloat) {
        // The value is only stored here, while in the game it lets the path search float through
        // water.
        this.canFloat = canFloat;
    }
}
