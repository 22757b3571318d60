// Stand-in for Minecraft's FeatureFlagSet (see README): only what the mod uses, not the real code.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {}
}
