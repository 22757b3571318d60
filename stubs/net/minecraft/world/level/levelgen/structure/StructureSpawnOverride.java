// Stand-in for Minecraft's StructureSpawnOverride (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.StringRepresentable;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.level.biome.MobSpawnSettings;

public record StructureSpawnOverride(BoundingBoxType boundingBox, WeightedRandomList<MobSpawnSettings.SpawnerData> spawns) {
    public static final Codec<StructureSpawnOverride> CODEC = RecordCodecBuilder.create(i -> i.group(
            BoundingBoxType.CODEC.fieldOf("bounding_box").forGetter(StructureSpawnOverride::boundingBox),
            MobSpawnSettings.SpawnerData.CODEC.listOf().<WeightedRandomList<MobSpawnSettings.SpawnerData>>xmap(WeightedRandomList::create, WeightedRandomList::unwrap)
                    .fieldOf("spawns").forGetter(StructureSpawnOverride::spawns)).apply(i, StructureSpawnOverride::new));

    // The whole structure's box is written "full".
    public enum BoundingBoxType implements StringRepresentable {
        /**
         * Only "full" decodes in this stub; the game also has a PIECE type, written "piece".
         */
        STRUCTURE;

        public static final Codec<BoundingBoxType> CODEC = StringRepresentable.fromEnum(BoundingBoxType::values);

        @Override public String getSerializedName() { return "full"; }
    }
}
