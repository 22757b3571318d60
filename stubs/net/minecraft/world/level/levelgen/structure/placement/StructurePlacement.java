// Stand-in for Minecraft's StructurePlacement (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public abstract class StructurePlacement {
    private final Vec3i locateOffset;
    private final FrequencyReductionMethod frequencyReductionMethod;
    private final float frequency;
    private final int salt;
    private final Optional<ExclusionZone> exclusionZone;

    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency,
            int salt, Optional<ExclusionZone> exclusionZone) {
        this.locateOffset = locateOffset;
        this.frequencyReductionMethod = frequencyReductionMethod;
        this.frequency = frequency;
        this.salt = salt;
        this.exclusionZone = exclusionZone;
    }

    protected int salt() {
        return salt;
    }

    public BlockPos getLocatePos(ChunkPos chunkPos) {
        return new BlockPos((chunkPos.x << 4) + locateOffset.getX(), locateOffset.getY(), (chunkPos.z << 4) + locateOffset.getZ());
    }

    public enum FrequencyReductionMethod { DEFAULT }

    public record ExclusionZone(Holder<StructureSet> otherSet, int chunkCount) {}
}
