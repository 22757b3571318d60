// Stand-in for NeoForge's NeoForgeDataMaps (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public class NeoForgeDataMaps {
    public static final DataMapType<Block, Strippable> STRIPPABLES =
            new DataMapType<>(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("neoforge", "strippables"), Strippable.CODEC);
}
