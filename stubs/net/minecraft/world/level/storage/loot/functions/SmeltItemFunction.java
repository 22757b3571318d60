// Stand-in for Minecraft's SmeltItemFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class SmeltItemFunction extends LootItemConditionalFunction {
    private SmeltItemFunction(List<LootItemCondition> predicates) {
        super(predicates);
    }

    @Override
    public com.google.gson.JsonObject toJson() {
        return json("minecraft:furnace_smelt");
    }

    public static LootItemConditionalFunction.Builder<?> smelted() {
        return simpleBuilder(SmeltItemFunction::new);
    }
}
