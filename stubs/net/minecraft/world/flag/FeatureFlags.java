// Stand-in for Minecraft's FeatureFlags (see README): only what the mod uses, not the real code.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();

    private FeatureFlags() {}
}
