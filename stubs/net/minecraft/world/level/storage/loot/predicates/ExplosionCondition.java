// Stand-in for Minecraft's ExplosionCondition (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public record ExplosionCondition() implements LootItemCondition {
    public static LootItemCondition.Builder survivesExplosion() {
        return ExplosionCondition::new;
    }

    @Override
    public JsonObject toJson() {
        return LootItemCondition.of("minecraft:survives_explosion");
    }
}
