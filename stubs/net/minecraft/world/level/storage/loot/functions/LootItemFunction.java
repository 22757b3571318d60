// Stand-in for Minecraft's LootItemFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
    com.google.gson.JsonObject toJson();
    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
