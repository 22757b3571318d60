// Stand-in for what Minecraft's loot entry and loot function builders share (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.ArrayList;
import java.util.List;

// The conditions a loot entry's or loot function's builder is given; T is the builder's own type.
public abstract class ConditionalBuilder<T extends ConditionUserBuilder<T>> implements ConditionUserBuilder<T> {
    private final List<LootItemCondition> conditions = new ArrayList<>();

    protected abstract T getThis();

    @Override
    public T when(LootItemCondition.Builder condition) {
        conditions.add(condition.build());
        return getThis();
    }

    protected List<LootItemCondition> getConditions() {
        return List.copyOf(conditions);
    }
}
