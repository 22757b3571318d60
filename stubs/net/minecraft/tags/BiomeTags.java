// Stand-in for Minecraft's BiomeTags (see README): only what the mod uses, not the real code.
package net.minecraft.tags;

import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_BEACH = create("is_beach");
    public static final TagKey<Biome> IS_MOUNTAIN = create("is_mountain");
    public static final TagKey<Biome> IS_OCEAN = create("is_ocean");
    public static final TagKey<Biome> IS_OVERWORLD = create("is_overworld");
    public static final TagKey<Biome> IS_RIVER = create("is_river");

    // Members of the game's own tags that the mod relies on, among what the stand-in has (the game's tag files are not here).
    public static final Map<TagKey<Biome>, List<String>> VANILLA = Map.of(IS_OVERWORLD, List.of("plains"));

    private BiomeTags() {}

    private static TagKey<Biome> create(String name) { return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name)); }
}
