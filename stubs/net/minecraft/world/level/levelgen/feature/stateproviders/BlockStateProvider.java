// Stand-in for Minecraft's BlockStateProvider (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature.stateproviders;

public class BlockStateProvider {
}
