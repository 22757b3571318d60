// Stand-in for Minecraft's LootPoolSingletonContainer (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.entries;

public class LootPoolSingletonContainer {
}
