// Stand-in for NeoForge's Strippable (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.world.level.block.Block;

public record Strippable(Block strippedBlock) {
}
