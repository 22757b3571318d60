// Stand-in for Minecraft's TooltipFlag (see README): only what the mod uses, not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
