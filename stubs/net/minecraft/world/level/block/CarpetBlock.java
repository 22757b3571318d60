// Stand-in for Minecraft's CarpetBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) { super(properties); }
}
