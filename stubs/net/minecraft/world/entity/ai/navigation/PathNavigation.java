// Stand-in for Minecraft's PathNavigation (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
