// Stand-in for Minecraft's LootPool (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot;

public class LootPool {
}
