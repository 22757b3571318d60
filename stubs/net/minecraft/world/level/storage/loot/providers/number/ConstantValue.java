// Stand-in for Minecraft's ConstantValue (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.providers.number;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) {
        return new ConstantValue(value);
    }

    // A constant is written as the bare number.
    @Override
    public com.google.gson.JsonElement toJson() {
        return new com.google.gson.JsonPrimitive(value);
    }
}
