// Stand-in for Minecraft's LootItemFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
