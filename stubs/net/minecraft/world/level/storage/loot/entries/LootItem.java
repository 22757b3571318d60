// Stand-in for Minecraft's LootItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.storage.loot.entries;

public class LootItem {
}
