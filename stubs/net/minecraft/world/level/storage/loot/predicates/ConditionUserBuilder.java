// Stand-in for Minecraft's ConditionUserBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);
}
