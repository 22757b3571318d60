// Stand-in for Minecraft's TransparentBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties); }
}
