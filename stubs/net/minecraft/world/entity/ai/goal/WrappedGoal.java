// Stand-in for Minecraft's WrappedGoal (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's, this WrappedGoal does not extend Goal or delegate its methods.
 */
public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean canBeReplacedBy(WrappedGoal other) {
        return this.goal.isInterruptable() && other.priority < this.priority;
    }

    public void start() {
        if (this.running) return;
        this.running = true;
        this.goal.start();
    }

    public void stop() {
        if (!this.running) return;
        this.running = false;
        this.goal.stop();
    }

    public boolean isRunning() {
        return this.running;
    }

    public int getPriority() {
        return this.priority;
    }

    public Goal getGoal() {
        return this.goal;
    }
}
