// Stand-in for Minecraft's GoalSelector (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

// Runs goals as the game does: running goals that may not go on stop, then goals in the order they were added
// start when they can be used and every flag they need is free or held by a goal of a worse (higher) priority,
// which stops; then running goals tick.
public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean canUse() {
            return false;
        }
    });
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal g : this.availableGoals) if (g.getGoal() == goal && g.isRunning()) g.stop();
        this.availableGoals.removeIf(g -> g.getGoal() == goal);
    }

    public void removeAllGoals(java.util.function.Predicate<Goal> filter) {
        for (WrappedGoal g : this.availableGoals) if (filter.test(g.getGoal()) && g.isRunning()) g.stop();
        this.availableGoals.removeIf(g -> filter.test(g.getGoal()));
    }

    public void tick() {
        for (WrappedGoal g : this.availableGoals) if (g.isRunning() && !g.getGoal().canContinueToUse()) g.stop();
        this.lockedFlags.entrySet().removeIf(e -> !e.getValue().isRunning());
        for (WrappedGoal g : this.availableGoals) {
            if (g.isRunning() || !canReplaceAll(g) || !g.getGoal().canUse()) continue;
            for (Goal.Flag f : g.getGoal().getFlags()) {
                this.lockedFlags.getOrDefault(f, NO_GOAL).stop();
                this.lockedFlags.put(f, g);
            }
            g.start();
        }
        tickRunningGoals(true);
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag f : goal.getGoal().getFlags()) if (!this.lockedFlags.getOrDefault(f, NO_GOAL).canBeReplacedBy(goal)) return false;
        return true;
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal g : this.availableGoals)
            if (g.isRunning() && (tickAll || g.getGoal().requiresUpdateEveryTick())) g.getGoal().tick();
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return this.availableGoals;
    }

    public Stream<WrappedGoal> getRunningGoals() {
        return this.availableGoals.stream().filter(WrappedGoal::isRunning);
    }
}
