// Stand-in for Minecraft's LootTableProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

public class LootTableProvider {
}
