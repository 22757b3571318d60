// Stand-in for Minecraft's GoalSelector (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    private record Entry(int priority, Goal goal) {
    }

    public void addGoal(int priority, Goal goal) {
        this.goals.add(new Entry(priority, goal));
        this.goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void removeGoal(Goal goal) {
        this.goals.removeIf(e -> e.goal() == goal);
    }
}
