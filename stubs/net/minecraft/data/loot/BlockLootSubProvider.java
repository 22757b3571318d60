// Stand-in for Minecraft's BlockLootSubProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

public class BlockLootSubProvider {
}
