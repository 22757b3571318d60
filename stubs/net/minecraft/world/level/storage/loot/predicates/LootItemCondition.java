// Stand-in for Minecraft's LootItemCondition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
