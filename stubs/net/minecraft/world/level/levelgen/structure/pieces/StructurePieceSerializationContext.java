// Stand-in for Minecraft's StructurePieceSerializationContext (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
    public static StructurePieceSerializationContext fromLevel(net.minecraft.server.level.ServerLevel level) {
        return new StructurePieceSerializationContext(level.registryAccess());
    }
}
