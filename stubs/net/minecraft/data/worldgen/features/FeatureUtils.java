// Stand-in for Minecraft's FeatureUtils (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen.features;

import java.util.List;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;

public class FeatureUtils {
    public static <FC extends FeatureConfiguration, F extends Feature<FC>> RandomPatchConfiguration simplePatchConfiguration(
            F feature, FC config, List<Block> blocks, int tries) {
        // Ignores blocks; Minecraft also requires a listed block directly below.
        return new RandomPatchConfiguration(tries, 7, 3, PlacementUtils.onlyWhenEmpty(feature, config));
    }
}
