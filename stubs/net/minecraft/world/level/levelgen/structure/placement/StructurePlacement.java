// Stand-in for Minecraft's StructurePlacement (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public abstract class StructurePlacement {
    public static final Codec<StructurePlacement> CODEC = BuiltInRegistries.STRUCTURE_PLACEMENT.byNameCodec()
            .dispatch("type", StructurePlacement::type, StructurePlacementType::codec);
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

    protected Vec3i locateOffset() {
        return locateOffset;
    }

    protected FrequencyReductionMethod frequencyReductionMethod() {
        return frequencyReductionMethod;
    }

    protected float frequency() {
        return frequency;
    }

    protected Optional<ExclusionZone> exclusionZone() {
        return exclusionZone;
    }

    public abstract StructurePlacementType<?> type();

    // Frequency and exclusion zones are left out: the mod's sets keep every candidate and name no village here.
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        return isPlacementChunk(state, chunkX, chunkZ);
    }

    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ);

    public BlockPos getLocatePos(ChunkPos chunkPos) {
        return new BlockPos((chunkPos.x << 4) + locateOffset.getX(), locateOffset.getY(), (chunkPos.z << 4) + locateOffset.getZ());
    }

    public enum FrequencyReductionMethod implements StringRepresentable {
        /**
         * Only "default" decodes in this stub; the game also has three legacy reduction methods.
         */
        DEFAULT;

        public static final Codec<FrequencyReductionMethod> CODEC = StringRepresentable.fromEnum(FrequencyReductionMethod::values);

        @Override public String getSerializedName() { return "default"; }
    }

    public record ExclusionZone(Holder<StructureSet> otherSet, int chunkCount) {
        /**
         * The game limits chunk_count to 1 through 16; this codec takes any int.
         */
        public static final Codec<ExclusionZone> CODEC = RecordCodecBuilder.create(i -> i.group(
                RegistryFileCodec.create(Registries.STRUCTURE_SET, StructureSet.DIRECT_CODEC).fieldOf("other_set").forGetter(ExclusionZone::otherSet),
                Codec.INT.fieldOf("chunk_count").forGetter(ExclusionZone::chunkCount)).apply(i, ExclusionZone::new));
    }
}
