// Stand-in for Minecraft's SimpleWaterloggedBlock (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
