// Stand-in for Minecraft's FeatureFlags (see README): only what the mod uses, not the real code.
package net.minecraft.world.flag;

public class FeatureFlags {
}
