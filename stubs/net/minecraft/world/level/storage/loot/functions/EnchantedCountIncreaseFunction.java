// Stand-in for Minecraft's EnchantedCountIncreaseFunction (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.functions;

public class EnchantedCountIncreaseFunction {
}
