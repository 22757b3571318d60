/*
 * Builds five biome resource keys in the "lostway" namespace and gathers them into one list.
 */
package it.darkforest.registry;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * I cinque biomi della mod, registrati come chiavi (i biomi veri e propri
 * sono definiti nei dati).
 */
public class ModBiomes {
    public static final ResourceKey<Biome> SELVA_FITTA     = chiave("deep_wood");
    public static final ResourceKey<Biome> ROVI            = chiave("bramble_thicket");
    public static final ResourceKey<Biome> RADURA          = chiave("sunlit_glade");
    public static final ResourceKey<Biome> VALLE_NEBBIA   = chiave("misty_hollow");
    public static final ResourceKey<Biome> PALUDE         = chiave("mire_wood");

    /**
     * Immutable, in fixed order: deep_wood, bramble_thicket, sunlit_glade, misty_hollow,
     * mire_wood.
     */
    public static final List<ResourceKey<Biome>> TUTTI = List.of(
            SELVA_FITTA, ROVI, RADURA, VALLE_NEBBIA, PALUDE);

    /**
     * Pairs the Registries.BIOME registry with "lostway" plus nome, for example
     * "lostway:mire_wood".
     */
    private static ResourceKey<Biome> chiave(String nome) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("lostway", nome));
    }
}
