// Stand-in for NeoForge's Strippable (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.registries.datamaps.builtin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public record Strippable(Block strippedBlock) {
    public static final Codec<Strippable> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.<Block>xmap(BuiltInRegistries.BLOCK::get, BuiltInRegistries.BLOCK::getKey).fieldOf("stripped_block")
                    .forGetter(Strippable::strippedBlock)).apply(i, Strippable::new));
}
