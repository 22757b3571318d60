// Stand-in for Minecraft's Rarity (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
