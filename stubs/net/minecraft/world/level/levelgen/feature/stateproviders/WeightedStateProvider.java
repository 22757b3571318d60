// Stand-in for Minecraft's WeightedStateProvider (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature.stateproviders;

public class WeightedStateProvider {
}
