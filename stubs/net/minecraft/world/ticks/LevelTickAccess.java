// Stand-in for Minecraft's LevelTickAccess (see README): only what the mod uses, not the real code.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface LevelTickAccess<T> {
    boolean hasScheduledTick(BlockPos pos, T type);
}
