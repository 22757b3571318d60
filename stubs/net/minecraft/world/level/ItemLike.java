// Stand-in for Minecraft's ItemLike (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
