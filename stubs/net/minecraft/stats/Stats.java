// Stand-in for Minecraft's Stats (see README): only what the mod uses, not the real code.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>();

    private Stats() {}
}
