// Stand-in for Minecraft's BlockPlaceContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
