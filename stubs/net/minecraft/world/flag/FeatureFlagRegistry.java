// Stand-in for Minecraft's FeatureFlagRegistry (see README): only what the mod uses, not the real code.
package net.minecraft.world.flag;

public class FeatureFlagRegistry {
    private final FeatureFlagSet allFlags = new FeatureFlagSet();

    public FeatureFlagSet allFlags() { return allFlags; }
}
