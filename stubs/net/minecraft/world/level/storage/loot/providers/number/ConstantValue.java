// Stand-in for Minecraft's ConstantValue (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.providers.number;

public class ConstantValue {
}
