// Stand-in for Minecraft's MatchTool (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.ItemPredicate;

public record MatchTool(Optional<ItemPredicate> predicate) implements LootItemCondition {
    public static LootItemCondition.Builder toolMatches(ItemPredicate.Builder toolPredicate) {
        return () -> new MatchTool(Optional.of(toolPredicate.build()));
    }

    @Override
    public com.google.gson.JsonObject toJson() {
        com.google.gson.JsonObject json = LootItemCondition.of("minecraft:match_tool");
        predicate.ifPresent(p -> json.add("predicate", p.toJson()));
        return json;
    }
}
