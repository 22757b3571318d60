// Stand-in for Minecraft's LootTable (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTable {
    private final LootContextParamSet paramSet;
    private final List<LootPool> pools;

    private LootTable(LootContextParamSet paramSet, List<LootPool> pools) {
        this.paramSet = paramSet;
        this.pools = pools;
    }

    // The table as its file holds it, with its id as the random sequence.
    public com.google.gson.JsonObject toJson(net.minecraft.resources.ResourceLocation id) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("type", paramSet.toString());
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        pools.forEach(p -> list.add(p.toJson()));
        json.add("pools", list);
        json.addProperty("random_sequence", id.toString());
        return json;
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        /**
         * Starts as null, so toJson fails if setParamSet was never called; Minecraft's table
         * builder starts from a default param set instead.
         */
        private LootContextParamSet paramSet;

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public Builder setParamSet(LootContextParamSet paramSet) {
            this.paramSet = paramSet;
            return this;
        }

        public LootTable build() {
            return new LootTable(paramSet, List.copyOf(pools));
        }
    }
}
