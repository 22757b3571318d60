// Stand-in for Minecraft's EntityLootSubProvider (see README): only what the mod uses, not the real code.
package net.minecraft.data.loot;

public class EntityLootSubProvider {
}
