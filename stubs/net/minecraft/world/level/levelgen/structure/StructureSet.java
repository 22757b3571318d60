// Stand-in for Minecraft's StructureSet (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(Holder<Structure> structure, StructurePlacement placement) {}
