// Stand-in for Minecraft's FunctionUserBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);
}
