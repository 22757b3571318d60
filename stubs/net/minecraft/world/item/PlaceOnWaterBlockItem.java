// Stand-in for Minecraft's PlaceOnWaterBlockItem (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class PlaceOnWaterBlockItem extends BlockItem {
    public PlaceOnWaterBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
