// Stand-in for Minecraft's LootItemBlockStatePropertyCondition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemBlockStatePropertyCondition {
}
