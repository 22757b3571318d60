// Stand-in for Minecraft's StructurePlacementType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface StructurePlacementType<P extends StructurePlacement> {
    /**
     * Only random_spread is registered in this stub; the game also registers concentric_rings.
     */
    StructurePlacementType<RandomSpreadStructurePlacement> RANDOM_SPREAD = register("random_spread", RandomSpreadStructurePlacement.CODEC);

    MapCodec<P> codec();

    private static <P extends StructurePlacement> StructurePlacementType<P> register(String name, MapCodec<P> codec) {
        return Registry.register(BuiltInRegistries.STRUCTURE_PLACEMENT, ResourceLocation.withDefaultNamespace(name), () -> codec);
    }
}
