// Stand-in for Minecraft's StructureType (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
