/*
 * Builds the mod's world-generation registry set for data generation: one damage type, configured
 * and placed features, five biomes, four structures and their structure sets. registri() hands one
 * bootstrap method per registry to a RegistrySetBuilder. Each bootstrap reaches the entries it
 * depends on only through context.lookup: placed features point at configured features, biomes at
 * placed features, structures at biomes, and structure sets at structures and at the vanilla
 * village set. The static keys at the top tie the steps together: featureConfigurate registers the
 * _C keys, featurePiazzate wraps them into placements under the matching plain keys, and biomi
 * adds those placements to generation steps. Small helpers build the repeated shapes: chiazza for
 * block patches, sparsa for the common placement chain, base and globale for vanilla generation,
 * and mostri, animali, ambiente, mostro, effetti and bioma for spawns, visuals and the final
 * Biome.
 */
package it.darkforest.datagen;

import it.darkforest.block.FunghiLuminosi;
import it.darkforest.block.Graffio;
import it.darkforest.block.PiantaAltaVariabile;
import it.darkforest.block.Rovo;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModFeatures;
import it.darkforest.registry.ModStrutture;
import it.darkforest.worldgen.Colle;
import it.darkforest.worldgen.TanaLeone;
import it.darkforest.worldgen.TanaLonza;
import it.darkforest.worldgen.TanaLupa;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BiomeDefaultFeatures;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.data.worldgen.features.FeatureUtils;
import net.minecraft.data.worldgen.placement.AquaticPlacements;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.data.worldgen.placement.VegetationPlacements;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.AmbientMoodSettings;
import net.minecraft.world.level.biome.AmbientParticleSettings;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.BiomeSpecialEffects;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.stateproviders.WeightedStateProvider;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.placement.SurfaceWaterDepthFilter;
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureSpawnOverride;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.material.Fluids;

/**
 * Registri di mondo della mod: tipo di danno, feature configurate e
 * piazzate, biomi, strutture e insiemi di strutture.
 */
public final class SelvaMondo {

    /**
     * Never instantiated; every member is static and the only public entry point is registri().
     */
    private SelvaMondo() {}

    // --- Alberi ---

    private static final ResourceKey<PlacedFeature> ALBERI_GLOOMWOOD =
            piazzata("gloomwood_giant");
    /**
     * Neither tree placement has a matching _C key in this class: featurePiazzate resolves them
     * through ModBlocks.ALBERO_GLOOMWOOD and ModBlocks.ALBERO_SALICE, which featureConfigurate
     * registers as configured features.
     */
    private static final ResourceKey<PlacedFeature> SALICI_PIANGENTI =
            piazzata("weeping_mistwillow");

    // --- Roba dei Rovi ---
    private static final ResourceKey<ConfiguredFeature<?, ?>> ROVI_BASSI_C =
            configurata("patch_blackberry_bush");
    private static final ResourceKey<ConfiguredFeature<?, ?>> ROVI_ALTI_C =
            configurata("patch_bramble_bush");
    private static final ResourceKey<ConfiguredFeature<?, ?>> RAMPICANTI_C =
            configurata("bramble_vines");
    /**
     * Each placed key reuses the path of its configured key, here patch_blackberry_bush. The two
     * keys belong to separate registries, so the shared name is allowed; inside this class only
     * the _C suffix tells the configured one apart.
     */
    private static final ResourceKey<PlacedFeature> ROVI_BASSI =
            piazzata("patch_blackberry_bush");
    /**
     * Has no configured key of its own: featurePiazzate builds this rarer placement from the same
     * ROVI_BASSI_C patch that ROVI_BASSI uses.
     */
    private static final ResourceKey<PlacedFeature> ROVI_BASSI_RARI =
            piazzata("patch_blackberry_bush_rare");
    private static final ResourceKey<PlacedFeature> ROVI_ALTI =
            piazzata("patch_bramble_bush");
    private static final ResourceKey<PlacedFeature> RAMPICANTI =
            piazzata("bramble_vines");

    private static final ResourceKey<ConfiguredFeature<?, ?>> GIUNCHI_C =
            configurata("patch_rushes");
    private static final ResourceKey<ConfiguredFeature<?, ?>> TRONCO_SALICE_C =
            configurata("fallen_mistwillow");
    private static final ResourceKey<PlacedFeature> GIUNCHI =
            piazzata("patch_rushes");
    /**
     * Only the Valle di Nebbia biome adds this placement, together with GIUNCHI and
     * SALICI_PIANGENTI.
     */
    private static final ResourceKey<PlacedFeature> TRONCHI_SALICE =
            piazzata("fallen_mistwillow");

    // --- Roba della Palude ---
    private static final ResourceKey<PlacedFeature> QUERCE_MORTE =
            piazzata("dead_gnarlwood");
    private static final ResourceKey<ConfiguredFeature<?, ?>> CEPPO_C =
            configurata("rotten_stump");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            TRONCO_NODOSO_C = configurata("fallen_gnarlwood");
    private static final ResourceKey<ConfiguredFeature<?, ?>> TIFE_C =
            configurata("patch_cattails");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            LENTICCHIA_C = configurata("patch_duckweed");
    /**
     * Only the Palude biome adds CEPPI, TRONCHI_NODOSI, TIFE and LENTICCHIA, along with
     * QUERCE_MORTE.
     */
    private static final ResourceKey<PlacedFeature> CEPPI =
            piazzata("rotten_stump");
    private static final ResourceKey<PlacedFeature> TRONCHI_NODOSI =
            piazzata("fallen_gnarlwood");
    private static final ResourceKey<PlacedFeature> TIFE =
            piazzata("patch_cattails");
    private static final ResourceKey<PlacedFeature> LENTICCHIA =
            piazzata("patch_duckweed");
    private static final ResourceKey<ConfiguredFeature<?, ?>> CIUFFI_C =
            configurata("patch_golden_grass");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            CIUFFI_ALTI_C = configurata("patch_tall_golden_grass");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            FIORI_RADURA_C = configurata("patch_glade_flowers");
    /**
     * Only the Radura biome adds the three golden-grass and flower placements.
     */
    private static final ResourceKey<PlacedFeature> CIUFFI =
            piazzata("patch_golden_grass");
    private static final ResourceKey<PlacedFeature> CIUFFI_ALTI =
            piazzata("patch_tall_golden_grass");
    private static final ResourceKey<PlacedFeature> FIORI_RADURA =
            piazzata("patch_glade_flowers");

    private static final ResourceKey<ConfiguredFeature<?, ?>> SASSO_C =
            configurata("small_rock");
    private static final ResourceKey<ConfiguredFeature<?, ?>> MASSO_C =
            configurata("medium_rock");
    private static final ResourceKey<ConfiguredFeature<?, ?>> ROCCIA_C =
            configurata("large_rock");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            TRONCO_CADUTO_C = configurata("fallen_gloomwood");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            CESPUGLIO_C = configurata("gloomwood_bush");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            LETTIERA_C = configurata("patch_leaf_litter");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            TAPPETO_C = configurata("patch_gloom_moss_carpet");
    private static final ResourceKey<ConfiguredFeature<?, ?>> FELCI_C =
            configurata("patch_shadow_fern");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            FELCI_ALTE_C = configurata("patch_tall_shadow_fern");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            TRIFOGLIO_C = configurata("patch_wood_clover");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            FUNGHI_LUMINOSI_C = configurata("patch_glowcaps");
    private static final ResourceKey<ConfiguredFeature<?, ?>>
            FUNGHI_PALLIDI_C = configurata("patch_pale_toadstool");
    private static final ResourceKey<PlacedFeature> FELCI =
            piazzata("patch_shadow_fern");
    private static final ResourceKey<PlacedFeature> FELCI_ALTE =
            piazzata("patch_tall_shadow_fern");
    private static final ResourceKey<PlacedFeature> TRIFOGLIO =
            piazzata("patch_wood_clover");
    private static final ResourceKey<PlacedFeature> FUNGHI_LUMINOSI =
            piazzata("patch_glowcaps");
    private static final ResourceKey<PlacedFeature> FUNGHI_PALLIDI =
            piazzata("patch_pale_toadstool");
    /**
     * Selva Fitta adds all three rock sizes, while Rovi adds only MASSI and SASSI.
     */
    private static final ResourceKey<PlacedFeature> SASSI =
            piazzata("small_rock");
    private static final ResourceKey<PlacedFeature> MASSI =
            piazzata("medium_rock");
    private static final ResourceKey<PlacedFeature> ROCCE =
            piazzata("large_rock");
    private static final ResourceKey<PlacedFeature> TRONCHI_CADUTI =
            piazzata("fallen_gloomwood");
    private static final ResourceKey<PlacedFeature> CESPUGLI =
            piazzata("gloomwood_bush");
    private static final ResourceKey<PlacedFeature> LETTIERA =
            piazzata("patch_leaf_litter");
    private static final ResourceKey<PlacedFeature> TAPPETO =
            piazzata("patch_gloom_moss_carpet");

    /**
     * Il set completo dei registri di mondo.
     */
    public static RegistrySetBuilder registri() {
        // Each add pairs a registry with its bootstrap. The bootstraps reach one another only
        // through lookups, so every key passed to getOrThrow has to be registered by one of these
        // bootstraps or by the registries the set is built on. The damage type is registered
        // inline: its message id lostway.bramble is the suffix of the death-message translation
        // key, and 0.1F is the hunger exhaustion added per hit.
        return new RegistrySetBuilder()
                // Il danno inflitto dai rovi.
                .add(Registries.DAMAGE_TYPE,
                        c -> c.register(Graffio.ROVO,
                                new DamageType("lostway.bramble", 0.1F)))
                .add(Registries.CONFIGURED_FEATURE, SelvaMondo::featureConfigurate)
                .add(Registries.PLACED_FEATURE, SelvaMondo::featurePiazzate)
                .add(Registries.BIOME, SelvaMondo::biomi)
                .add(Registries.STRUCTURE, SelvaMondo::strutture)
                .add(Registries.STRUCTURE_SET, SelvaMondo::insiemiStrutture);
    }

    /**
     * Strutture: le tre tane, ciascuna nel suo bioma, e il colle.
     */
    private static void strutture(BootstrapContext<Structure> context) {
        // One biome lookup serves all four structures. Each den gets a HolderSet.direct of a
        // single biome, so it can start only there. The hill instead takes the IS_OVERWORLD tag,
        // and its override maps MONSTER to an empty weighted list with a STRUCTURE bounding box,
        // which leaves no monster entries to spawn inside the structure's own bounds.
        var biomi = context.lookup(Registries.BIOME);
        // Map.of() gives this den no spawn overrides, SURFACE_STRUCTURES is the decoration step it
        // is placed in, and TerrainAdjustment.NONE leaves the surrounding terrain unchanged around
        // its pieces.
        context.register(ModStrutture.STRUTTURA_TANA_LONZA, new TanaLonza(
                new Structure.StructureSettings(
                        HolderSet.direct(biomi.getOrThrow(ModBiomes.ROVI)),
                        Map.of(),
                        GenerationStep.Decoration.SURFACE_STRUCTURES,
                        TerrainAdjustment.NONE)));
        // Same settings as the first den, tied to the Radura biome; the three dens differ only in
        // structure class and biome.
        context.register(ModStrutture.STRUTTURA_TANA_LEONE, new TanaLeone(
                new Structure.StructureSettings(
                        HolderSet.direct(biomi.getOrThrow(ModBiomes.RADURA)),
                        Map.of(),
                        GenerationStep.Decoration.SURFACE_STRUCTURES,
                        TerrainAdjustment.NONE)));
        context.register(ModStrutture.STRUTTURA_TANA_LUPA, new TanaLupa(
                new Structure.StructureSettings(
                        HolderSet.direct(biomi.getOrThrow(ModBiomes.VALLE_NEBBIA)),
                        Map.of(),
                        GenerationStep.Decoration.SURFACE_STRUCTURES,
                        TerrainAdjustment.NONE)));
        // Il colle: in tutto l'Overworld, e nessun mostro nasce
        // dentro la struttura.
        context.register(ModStrutture.STRUTTURA_COLLE, new Colle(
                new Structure.StructureSettings(
                        biomi.getOrThrow(BiomeTags.IS_OVERWORLD),
                        Map.of(MobCategory.MONSTER,
                                new StructureSpawnOverride(
                                        StructureSpawnOverride.BoundingBoxType.STRUCTURE,
                                        WeightedRandomList.create())),
                        GenerationStep.Decoration.SURFACE_STRUCTURES,
                        TerrainAdjustment.NONE)));
    }

    /**
     * Insiemi: quanto spesso e quanto distanti.
     */
    private static void insiemiStrutture(BootstrapContext<StructureSet> context) {
        // RandomSpreadStructurePlacement splits the world into square cells of spacing chunks and
        // picks one candidate chunk per cell, offset on each axis by a uniform LINEAR draw from 0
        // to spacing - separation - 1. The salt seeds that draw, so changing a salt moves that
        // set's candidates. The hill set uses spacing 13 and separation 12: 13 - 12 = 1 leaves
        // offset 0 as the only choice, so its candidates sit on a fixed 13-chunk grid. Frequency
        // 1.0F keeps every candidate, and the exclusion zone then drops any candidate that has a
        // village-set candidate within 8 chunks.
        var strutture = context.lookup(Registries.STRUCTURE);
        // Spacing 12 and separation 5 give offsets from 0 to 6. In the cell that starts at chunk 0
        // the den lands in chunks 0 to 6 on each axis, and dens in neighbouring cells are at least
        // 12 - 6 = 6 chunks apart.
        context.register(ModStrutture.INSIEME_TANA_LONZA, new StructureSet(
                strutture.getOrThrow(ModStrutture.STRUTTURA_TANA_LONZA),
                new RandomSpreadStructurePlacement(12, 5,
                        RandomSpreadType.LINEAR, 71014101)));
        // Spacing 5 and separation 2 make this den the densest of the three: one candidate per 5
        // by 5 chunk cell, at an offset of 0 to 2 on each axis.
        context.register(ModStrutture.INSIEME_TANA_LEONE, new StructureSet(
                strutture.getOrThrow(ModStrutture.STRUTTURA_TANA_LEONE),
                new RandomSpreadStructurePlacement(5, 2,
                        RandomSpreadType.LINEAR, 71015102)));
        // Same spacing and separation as the first den. Only the salt differs, which changes where
        // its candidates fall within each cell.
        context.register(ModStrutture.INSIEME_TANA_LUPA, new StructureSet(
                strutture.getOrThrow(ModStrutture.STRUTTURA_TANA_LUPA),
                new RandomSpreadStructurePlacement(12, 5,
                        RandomSpreadType.LINEAR, 71016103)));
        // Il colle: mai entro 8 chunk da un villaggio.
        context.register(ModStrutture.INSIEME_COLLE, new StructureSet(
                strutture.getOrThrow(ModStrutture.STRUTTURA_COLLE),
                new RandomSpreadStructurePlacement(
                        Vec3i.ZERO,
                        StructurePlacement.FrequencyReductionMethod.DEFAULT,
                        1.0F,
                        71017104,
                        Optional.of(new StructurePlacement.ExclusionZone(
                                context.lookup(Registries.STRUCTURE_SET)
                                        .getOrThrow(BuiltinStructureSets.VILLAGES),
                                8)),
                        13, 12,
                        RandomSpreadType.LINEAR)));
    }

    /**
     * Feature configurate: alberi, rocce, tronchi e chiazze di piante.
     */
    private static void featureConfigurate(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        // Trees, rocks and fallen logs take FeatureConfiguration.NONE, so all of their shape and
        // placement checks live in the ModFeatures classes. The two tree keys come from ModBlocks,
        // and featurePiazzate looks them up there.
        context.register(ModBlocks.ALBERO_GLOOMWOOD, new ConfiguredFeature<>(
                ModFeatures.ALBERO_SELVA.get(),
                FeatureConfiguration.NONE));
        context.register(ModBlocks.ALBERO_SALICE, new ConfiguredFeature<>(
                ModFeatures.SALICE_PIANGENTE.get(),
                FeatureConfiguration.NONE));

        context.register(SASSO_C, new ConfiguredFeature<>(
                ModFeatures.SASSO.get(),
                FeatureConfiguration.NONE));
        context.register(MASSO_C, new ConfiguredFeature<>(
                ModFeatures.MASSO.get(),
                FeatureConfiguration.NONE));
        context.register(ROCCIA_C, new ConfiguredFeature<>(
                ModFeatures.ROCCIA.get(),
                FeatureConfiguration.NONE));
        context.register(TRONCO_CADUTO_C, new ConfiguredFeature<>(
                ModFeatures.TRONCO_CADUTO.get(),
                FeatureConfiguration.NONE));
        context.register(TRONCO_SALICE_C, new ConfiguredFeature<>(
                ModFeatures.TRONCO_CADUTO_SALICE.get(),
                FeatureConfiguration.NONE));

        // Rovi bassi agli stadi 1-3.
        SimpleWeightedRandomList.Builder<BlockState> stadi = SimpleWeightedRandomList.builder();
        // ETA 1 and 2 get weight 2 and ETA 3 weight 1, for a total of 5. A placed bush is
        // therefore stage 1 or stage 2 with 2/5 chance each, and stage 3 with 1/5. Rovo.ETA has to
        // accept 1 to 3, because setValue rejects values outside a property's allowed set.
        for (int eta = 1; eta <= 3; eta++) {
            stadi.add(ModBlocks.BLACKBERRY_BUSH.get().defaultBlockState()
                            .setValue(Rovo.ETA, eta),
                    // L'ultimo stadio pesa la metà degli altri.
                    eta == 3 ? 1 : 2);
        }
        // chiazza wraps the weighted provider in a 24-try RANDOM_PATCH. Each try draws its own
        // stage, so a single patch mixes ages.
        chiazza(context, ROVI_BASSI_C, new WeightedStateProvider(stadi), 24);
        // Tall brambles use 16 tries, spread up to 6 blocks sideways and 3 up or down. Each try
        // runs CESPUGLIO_ROVI in place with no air filter added here, so any check on the target
        // spot has to happen inside that feature.
        context.register(ROVI_ALTI_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                new RandomPatchConfiguration(16, 6, 3,
                        PlacementUtils.inlinePlaced(
                                ModFeatures.CESPUGLIO_ROVI.get(),
                                FeatureConfiguration.NONE))));
        // I rampicanti sui massi.
        context.register(RAMPICANTI_C, new ConfiguredFeature<>(
                ModFeatures.ROVI_SUI_MASSI.get(),
                FeatureConfiguration.NONE));
        // I giunchi: in aria o in acqua.
        context.register(GIUNCHI_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                new RandomPatchConfiguration(40, 6, 3,
                        PlacementUtils.filtered(
                                Feature.SIMPLE_BLOCK,
                                new SimpleBlockConfiguration(
                                        BlockStateProvider.simple(ModBlocks.RUSHES.get())),
                                BlockPredicate.anyOf(
                                        BlockPredicate.ONLY_IN_AIR_PREDICATE,
                                        BlockPredicate.matchesFluids(
                                                Fluids.WATER))))));

        // The dead oak, stump and knotted trunk follow the same pattern with no configuration. The
        // oak is keyed by ModBlocks.ALBERO_QUERCIA_MORTA, which featurePiazzate looks up for
        // QUERCE_MORTE.
        context.register(ModBlocks.ALBERO_QUERCIA_MORTA, new ConfiguredFeature<>(
                ModFeatures.QUERCIA_MORTA.get(),
                FeatureConfiguration.NONE));
        context.register(CEPPO_C, new ConfiguredFeature<>(
                ModFeatures.CEPPO_MARCIO.get(),
                FeatureConfiguration.NONE));
        context.register(TRONCO_NODOSO_C, new ConfiguredFeature<>(
                ModFeatures.TRONCO_CADUTO_NODOSO.get(),
                FeatureConfiguration.NONE));
        // Tife, come i giunchi, in aria o in acqua; la lenticchia
        // solo dove il posto è libero.
        context.register(TIFE_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                new RandomPatchConfiguration(48, 6, 3,
                        PlacementUtils.filtered(
                                Feature.SIMPLE_BLOCK,
                                new SimpleBlockConfiguration(
                                        BlockStateProvider.simple(ModBlocks.CATTAILS.get())),
                                BlockPredicate.anyOf(
                                        BlockPredicate.ONLY_IN_AIR_PREDICATE,
                                        BlockPredicate.matchesFluids(
                                                Fluids.WATER))))));
        // Duckweed uses 160 tries over a horizontal spread of 7 and a vertical spread of 2.
        // onlyWhenEmpty places only where the target block is air, unlike cattails and rushes,
        // whose filter also accepts water.
        context.register(LENTICCHIA_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                new RandomPatchConfiguration(160, 7, 2,
                        PlacementUtils.onlyWhenEmpty(
                                Feature.SIMPLE_BLOCK,
                                new SimpleBlockConfiguration(
                                        BlockStateProvider.simple(ModBlocks.DUCKWEED.get()))))));

        // La Radura: erba dorata e fiori.
        chiazza(context, CIUFFI_C, ModBlocks.GOLDEN_GRASS.get(), 48);
        chiazza(context, CIUFFI_ALTI_C, ModBlocks.TALL_GOLDEN_GRASS.get(), 24);
        // Tutti i fiori dei cespugli tranne la rosa wither e il torchflower.
        SimpleWeightedRandomList.Builder<BlockState> fiori = SimpleWeightedRandomList.builder();
        // Each ModBlocks.Cespuglio entry whose flower passes the filter adds its bush block with
        // weight 1, so all kept bushes are equally likely. fiore() is compared by reference
        // against the two vanilla block singletons.
        for (ModBlocks.Cespuglio spec : ModBlocks.CESPUGLI) {
            if (spec.fiore() != Blocks.WITHER_ROSE && spec.fiore() != Blocks.TORCHFLOWER) {
                fiori.add(spec.blocco().get().defaultBlockState(), 1);
            }
        }
        // 40 tries per patch, each drawing a flower on its own; with ten kept entries, for
        // instance, each try has a 1-in-10 chance for each flower.
        chiazza(context, FIORI_RADURA_C, new WeightedStateProvider(fiori), 40);

        context.register(CESPUGLIO_C, new ConfiguredFeature<>(
                ModFeatures.CESPUGLIO.get(),
                FeatureConfiguration.NONE));

        // La lettiera di foglie sul pavimento della foresta.
        context.register(LETTIERA_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                FeatureUtils.simplePatchConfiguration(
                        Feature.SIMPLE_BLOCK,
                        new SimpleBlockConfiguration(
                                BlockStateProvider.simple(
                                        ModBlocks.LEAF_LITTER.get())),
                        List.of(), 24)));

        // Il tappeto di muschio.
        context.register(TAPPETO_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                FeatureUtils.simplePatchConfiguration(
                        Feature.SIMPLE_BLOCK,
                        new SimpleBlockConfiguration(
                                BlockStateProvider.simple(
                                        ModBlocks.GLOOM_MOSS_CARPET.get())),
                        List.of(), 16)));

        chiazza(context, FELCI_C, ModBlocks.SHADOW_FERN.get(), 32);
        // varianti spreads the 16 tries across four VARIANTE values, so each appears with a chance
        // of 1/4.
        chiazza(context, FELCI_ALTE_C, varianti(ModBlocks.TALL_SHADOW_FERN.get()), 16);
        chiazza(context, TRIFOGLIO_C, ModBlocks.WOOD_CLOVER.get(), 24);
        // posizioni gives each of the 12 tries a random POSIZIONE from 0 to 8, each with a chance
        // of 1/9.
        chiazza(context, FUNGHI_LUMINOSI_C, posizioni(ModBlocks.GLOWCAPS.get()), 12);
        // Pale toadstools form a sparse patch: 6 tries over a horizontal spread of 7 and a
        // vertical spread of 3. Each try runs FUNGO_PALLIDO directly, so any check on the spot is
        // left to that feature.
        context.register(FUNGHI_PALLIDI_C, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                new RandomPatchConfiguration(6, 7, 3,
                        PlacementUtils.inlinePlaced(
                                ModFeatures.FUNGO_PALLIDO.get(),
                                FeatureConfiguration.NONE))));
    }

    /** Chiazza uniforme di un blocco. */
    private static void chiazza(BootstrapContext<ConfiguredFeature<?, ?>> context,
            ResourceKey<ConfiguredFeature<?, ?>> chiave, Block blocco, int tentativi) {
        // Single-block overload: wraps the block in a simple provider, so every try places its
        // default state.
        chiazza(context, chiave, BlockStateProvider.simple(blocco), tentativi);
    }

    /**
     * Core patch builder used by most ground cover. FeatureUtils.simplePatchConfiguration makes a
     * RANDOM_PATCH with the given number of tries, each placing one state from the provider and
     * only where the target is air. The empty block list puts no condition on the block
     * underneath.
     */
    private static void chiazza(BootstrapContext<ConfiguredFeature<?, ?>> context,
            ResourceKey<ConfiguredFeature<?, ?>> chiave, BlockStateProvider stati,
            int tentativi) {
        context.register(chiave, new ConfiguredFeature<>(
                Feature.RANDOM_PATCH,
                FeatureUtils.simplePatchConfiguration(
                        Feature.SIMPLE_BLOCK,
                        new SimpleBlockConfiguration(stati),
                        List.of(), tentativi)));
    }

    /** Le nove posizioni a pari chance. */
    private static BlockStateProvider posizioni(Block blocco) {
        SimpleWeightedRandomList.Builder<BlockState> lista = SimpleWeightedRandomList.builder();
        // FunghiLuminosi.POSIZIONE has to accept every value from 0 to 8, otherwise setValue
        // throws while the set is built. All nine entries share weight 1.
        for (int p = 0; p < 9; p++) {
            lista.add(blocco.defaultBlockState()
                    .setValue(FunghiLuminosi.POSIZIONE, p), 1);
        }
        return new WeightedStateProvider(lista);
    }

    /** Le quattro varianti a pari chance. */
    private static BlockStateProvider varianti(Block blocco) {
        SimpleWeightedRandomList.Builder<BlockState> lista = SimpleWeightedRandomList.builder();
        // PiantaAltaVariabile.VARIANTE has to accept 0 to 3, for the same reason; the four entries
        // share weight 1.
        for (int v = 0; v < 4; v++) {
            lista.add(blocco.defaultBlockState()
                    .setValue(PiantaAltaVariabile.VARIANTE, v), 1);
        }
        return new WeightedStateProvider(lista);
    }

    /**
     * Feature piazzate: quante e dove. HEIGHTMAP_OCEAN_FLOOR porta
     * salici e querce morte sul fondale, non sul pelo dell'acqua.
     */
    private static void featurePiazzate(BootstrapContext<PlacedFeature> context) {
        // Every placement resolves its configured feature through this lookup, using either a _C
        // key from the top of the class or one of the ModBlocks tree keys.
        HolderGetter<ConfiguredFeature<?, ?>> configurate = context.lookup(Registries.CONFIGURED_FEATURE);

        // sparsa supplies the spread, the heightmap and the biome filter, so only the first
        // modifier changes from call to call. CountPlacement.of(2) gives two origins per chunk,
        // each checked and placed on its own. RarityFilter.onAverageOnceEvery(n) instead keeps a
        // chunk with chance 1/n and then gives it a single origin.
        context.register(ROVI_BASSI, sparsa(configurate.getOrThrow(ROVI_BASSI_C),
                CountPlacement.of(2)));
        // I rovi bassi isolati: in media uno ogni tre chunk.
        context.register(ROVI_BASSI_RARI, sparsa(configurate.getOrThrow(ROVI_BASSI_C),
                RarityFilter.onAverageOnceEvery(3)));
        // One origin per chunk, each running the 16-try tall bramble patch.
        context.register(ROVI_ALTI, sparsa(configurate.getOrThrow(ROVI_ALTI_C),
                CountPlacement.of(1)));
        context.register(RAMPICANTI, sparsa(configurate.getOrThrow(RAMPICANTI_C),
                CountPlacement.of(2)));
        // Rushes: 3 origins times 40 tries gives up to 120 placement attempts per chunk.
        context.register(GIUNCHI, sparsa(configurate.getOrThrow(GIUNCHI_C),
                CountPlacement.of(3)));
        // Tronchi caduti di salice: più rari dei giunchi.
        context.register(TRONCHI_SALICE, sparsa(configurate.getOrThrow(TRONCO_SALICE_C),
                RarityFilter.onAverageOnceEvery(3)));

        // SurfaceWaterDepthFilter compares the ocean-floor and world-surface heightmaps at the
        // chosen x and z, so it can run before the heightmap modifier that then sets Y to the
        // floor. It rejects a spot when more than 2 blocks separate the two.
        context.register(SALICI_PIANGENTI, new PlacedFeature(
                configurate.getOrThrow(ModBlocks.ALBERO_SALICE),
                List.of(
                        CountPlacement.of(1),
                        InSquarePlacement.spread(),
                        // Al massimo due blocchi d'acqua sopra il fondale.
                        SurfaceWaterDepthFilter
                                .forMaxDepth(2),
                        PlacementUtils.HEIGHTMAP_OCEAN_FLOOR,
                        BiomeFilter.biome()
                )));

        // La Quercia morta: anche lei al massimo in due blocchi d'acqua.
        context.register(QUERCE_MORTE, new PlacedFeature(
                configurate.getOrThrow(ModBlocks.ALBERO_QUERCIA_MORTA),
                List.of(
                        CountPlacement.of(2),
                        InSquarePlacement.spread(),
                        SurfaceWaterDepthFilter
                                .forMaxDepth(2),
                        PlacementUtils.HEIGHTMAP_OCEAN_FLOOR,
                        BiomeFilter.biome()
                )));

        // One stump origin per chunk; TRONCHI_NODOSI below reaches about half the chunks.
        context.register(CEPPI, sparsa(configurate.getOrThrow(CEPPO_C),
                CountPlacement.of(1)));
        context.register(TRONCHI_NODOSI, sparsa(configurate.getOrThrow(TRONCO_NODOSO_C),
                RarityFilter.onAverageOnceEvery(2)));
        // Cattails: 3 origins times 48 tries gives up to 144 attempts per chunk.
        context.register(TIFE, sparsa(configurate.getOrThrow(TIFE_C),
                CountPlacement.of(3)));
        // Duckweed: 2 origins times 160 tries gives up to 320 attempts per chunk.
        context.register(LENTICCHIA, sparsa(configurate.getOrThrow(LENTICCHIA_C),
                CountPlacement.of(2)));

        // Golden grass: 4 origins times 48 tries gives up to 192 attempts per chunk, about twice
        // the tall variant's 2 times 24.
        context.register(CIUFFI, sparsa(configurate.getOrThrow(CIUFFI_C),
                CountPlacement.of(4)));
        context.register(CIUFFI_ALTI, sparsa(configurate.getOrThrow(CIUFFI_ALTI_C),
                CountPlacement.of(2)));
        context.register(FIORI_RADURA, sparsa(configurate.getOrThrow(FIORI_RADURA_C),
                CountPlacement.of(3)));

        // treePlacement adds the square spread, a water-depth limit of 0, the ocean-floor
        // heightmap, the biome filter and a survival check for the gloomwood sapling. A tree
        // appears only on dry ground where that sapling could survive.
        context.register(ALBERI_GLOOMWOOD, new PlacedFeature(
                configurate.getOrThrow(ModBlocks.ALBERO_GLOOMWOOD),
                VegetationPlacements.treePlacement(CountPlacement.of(1),
                        ModBlocks.GLOOMWOOD_SAPLING.get())));

        context.register(SASSI, sparsa(configurate.getOrThrow(SASSO_C),
                CountPlacement.of(3)));
        // Medium rocks reach about half the chunks, small rocks try three times in every chunk,
        // and large rocks are rarer still.
        context.register(MASSI, sparsa(configurate.getOrThrow(MASSO_C),
                RarityFilter.onAverageOnceEvery(2)));
        // Le rocce grosse: in media una ogni dieci chunk.
        context.register(ROCCE, sparsa(configurate.getOrThrow(ROCCIA_C),
                RarityFilter.onAverageOnceEvery(10)));

        context.register(TRONCHI_CADUTI, sparsa(configurate.getOrThrow(TRONCO_CADUTO_C),
                RarityFilter.onAverageOnceEvery(2)));
        // The gloomwood bush feature runs at two origins per chunk.
        context.register(CESPUGLI, sparsa(configurate.getOrThrow(CESPUGLIO_C),
                CountPlacement.of(2)));

        // Leaf litter is tried once per chunk and moss carpet in about half the chunks. Each patch
        // then spreads 24 and 16 tries around its origin.
        context.register(LETTIERA, sparsa(configurate.getOrThrow(LETTIERA_C),
                CountPlacement.of(1)));
        context.register(TAPPETO, sparsa(configurate.getOrThrow(TAPPETO_C),
                RarityFilter.onAverageOnceEvery(2)));

        // Ferns: 4 origins times 32 tries gives up to 128 attempts per chunk; any try whose target
        // isn't air places nothing.
        context.register(FELCI, sparsa(configurate.getOrThrow(FELCI_C),
                CountPlacement.of(4)));
        context.register(FELCI_ALTE, sparsa(configurate.getOrThrow(FELCI_ALTE_C),
                CountPlacement.of(1)));
        context.register(TRIFOGLIO, sparsa(configurate.getOrThrow(TRIFOGLIO_C),
                CountPlacement.of(2)));
        // Glowcaps reach about one chunk in two and pale toadstools about one in three.
        context.register(FUNGHI_LUMINOSI, sparsa(configurate.getOrThrow(FUNGHI_LUMINOSI_C),
                RarityFilter.onAverageOnceEvery(2)));
        context.register(FUNGHI_PALLIDI, sparsa(configurate.getOrThrow(FUNGHI_PALLIDI_C),
                RarityFilter.onAverageOnceEvery(3)));
    }

    /**
     * Heightmap che ignora le foglie: le piante finiscono sul terreno
     * sotto le chiome, non sopra.
     */
    private static final PlacementModifier SOTTO_LE_CHIOME =
            HeightmapPlacement
                    .onHeightmap(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES);

    /**
     * Shared placement chain. The count or rarity modifier decides how many origins the chunk
     * gets, and InSquarePlacement moves each one to a random x and z in the chunk. SOTTO_LE_CHIOME
     * then sets Y from the heightmap that skips leaves, and BiomeFilter drops origins whose biome
     * does not list this feature. SOTTO_LE_CHIOME is a static field, set when the class is
     * initialised and so before any bootstrap calls this method.
     */
    private static PlacedFeature sparsa(Holder<ConfiguredFeature<?, ?>> feature,
            PlacementModifier quante) {
        return new PlacedFeature(feature, List.of(
                quante, InSquarePlacement.spread(), SOTTO_LE_CHIOME,
                BiomeFilter.biome()));
    }

    /**
     * Builds a configured-feature key in the lostway namespace. Two fields with the same path
     * would name the same entry.
     */
    private static ResourceKey<ConfiguredFeature<?, ?>> configurata(String nome) {
        return ResourceKey.create(Registries.CONFIGURED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("lostway", nome));
    }

    /**
     * Same as configurata, but for the placed-feature registry; sharing a path with a configured
     * key still names a different entry.
     */
    private static ResourceKey<PlacedFeature> piazzata(String nome) {
        return ResourceKey.create(Registries.PLACED_FEATURE,
                ResourceLocation.fromNamespaceAndPath("lostway", nome));
    }

    // ------------------------------------------------------------------
    // I biomi
    // ------------------------------------------------------------------

    /**
     * I cinque biomi: Selva Fitta, Rovi, Radura, Valle di Nebbia e Palude.
     */
    private static void biomi(BootstrapContext<Biome> context) {
        // Both getters feed every generation builder below: addFeature resolves placed keys
        // through piazzate, and the carvers that globale adds resolve through grotte.
        HolderGetter<PlacedFeature> piazzate = context.lookup(Registries.PLACED_FEATURE);
        HolderGetter<ConfiguredWorldCarver<?>> grotte = context.lookup(Registries.CONFIGURED_CARVER);

        // --- SELVA FITTA --------------------------------------------------
        BiomeGenerationSettings.Builder selva = base(piazzate, grotte);
        // Within one generation step, features run in the order they are added. Vanilla sorts
        // features across all biomes of a dimension and fails when two biomes put shared features
        // in opposite orders, so shared placements have to keep the same relative order
        // everywhere. For example, MASSI comes before SASSI here and in Rovi, and CESPUGLI comes
        // before PATCH_GRASS_TAIGA in both.
        selva.addFeature(GenerationStep.Decoration.LOCAL_MODIFICATIONS, ROCCE);
        selva.addFeature(GenerationStep.Decoration.LOCAL_MODIFICATIONS, MASSI);
        selva.addFeature(GenerationStep.Decoration.LOCAL_MODIFICATIONS, SASSI);
        // The trees go first in the vegetal step, so the ground cover added after them is placed
        // later and, through SOTTO_LE_CHIOME, lands under their leaves.
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, ALBERI_GLOOMWOOD);
        // Tronchi caduti e cespugli: il sottobosco.
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, TRONCHI_CADUTI);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, CESPUGLI);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, LETTIERA);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, TAPPETO);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, FELCI);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, FELCI_ALTE);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, TRIFOGLIO);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, FUNGHI_LUMINOSI);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, FUNGHI_PALLIDI);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, ROVI_BASSI_RARI);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_GRASS_TAIGA);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.BROWN_MUSHROOM_OLD_GROWTH);
        selva.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.RED_MUSHROOM_OLD_GROWTH);

        // Starts from a new table with the vanilla common spawns; the calls below add to it.
        // Weights compete only within a category: the five CREATURE entries added here weigh 6 + 4
        // + 2 + 3 + 5 = 20, so deer hold 6 of those 20 and come in groups of 2 to 4.
        MobSpawnSettings.Builder selvaMob = mostri();
        animali(selvaMob, ModEntities.DEER.get(), 6, 2, 4);
        animali(selvaMob, ModEntities.OWL.get(), 4, 1, 2);
        animali(selvaMob, ModEntities.CROW.get(), 2, 2, 3);
        animali(selvaMob, ModEntities.SNAIL.get(), 3, 1, 2);
        animali(selvaMob, ModEntities.BOAR.get(), 5, 2, 4);
        // BIRD and WISP go into AMBIENT, where they share weight with any ambient entries the
        // common table already holds.
        ambiente(selvaMob, ModEntities.BIRD.get(), 3, 1, 2);
        ambiente(selvaMob, ModEntities.WISP.get(), 4, 1, 1);
        // SHADE joins the common table's monsters in MONSTER with weight 50, in groups of 1 or 2.
        mostro(selvaMob, ModEntities.SHADE.get(), 50, 1, 2);

        // The arguments are temperature 0.6 and downfall 0.9, followed by six colours in effetti's
        // order: sky, fog, water, water fog, grass, foliage. The open builder returned by effetti
        // lets the particle setting be chained on; 0.004F is the chance per candidate position
        // that the spore particle appears.
        context.register(ModBiomes.SELVA_FITTA, bioma(
                0.6F, 0.9F, selva, selvaMob,
                // Una polvere di spore a mezz'aria.
                effetti(0x5E6A70, 0x56645A, 0x2E4A4A,
                        0x14201F, 0x2F4A22, 0x253A1A)
                        .ambientParticle(new AmbientParticleSettings(
                                ParticleTypes.SPORE_BLOSSOM_AIR, 0.004F))));

        // --- ROVI ---------------------------------------------------------
        BiomeGenerationSettings.Builder rovi = base(piazzate, grotte);
        rovi.addFeature(GenerationStep.Decoration.LOCAL_MODIFICATIONS, MASSI);
        rovi.addFeature(GenerationStep.Decoration.LOCAL_MODIFICATIONS, SASSI);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, CESPUGLI);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, ROVI_ALTI);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, ROVI_BASSI);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, RAMPICANTI);
        // Erbette e cespugli secchi.
        BiomeDefaultFeatures.addPlainGrass(rovi);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_GRASS_TAIGA);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_DEAD_BUSH);
        rovi.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_DEAD_BUSH_BADLANDS);
        BiomeDefaultFeatures.addDefaultMushrooms(rovi);

        MobSpawnSettings.Builder roviMob = mostri();
        // The vanilla rabbit is added with addSpawn directly instead of through animali; the
        // result is the same kind of CREATURE entry, with weight 4 and groups of 2 to 3.
        roviMob.addSpawn(MobCategory.CREATURE,
                new MobSpawnSettings.SpawnerData(EntityType.RABBIT, 4, 2, 3));
        animali(roviMob, ModEntities.CROW.get(), 4, 2, 4);
        animali(roviMob, ModEntities.BOAR.get(), 6, 2, 4);
        // Of the two mod monsters here, BRAMBLE_SPIDER holds 80 of the combined 110 weight and
        // SHADE the other 30.
        mostro(roviMob, ModEntities.BRAMBLE_SPIDER.get(), 80, 1, 3);
        ambiente(roviMob, ModEntities.BIRD.get(), 3, 1, 2);
        mostro(roviMob, ModEntities.SHADE.get(), 30, 1, 2);

        context.register(ModBiomes.ROVI, bioma(
                0.7F, 0.5F, rovi, roviMob,
                effetti(0x7A7E86, 0x8A7A6A, 0x3F5A5A,
                        0x1C2828, 0x86683A, 0x74552E)));

        // --- RADURA -------------------------------------------------------
        BiomeGenerationSettings.Builder radura = base(piazzate, grotte);
        // No tree or rock placement is added to the Radura; its own vegetation is grass and
        // flowers on top of base().
        radura.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, CIUFFI_ALTI);
        radura.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, CIUFFI);
        radura.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, FIORI_RADURA);
        radura.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_GRASS_PLAIN);

        MobSpawnSettings.Builder raduraMob = mostri();
        // farmAnimals adds the vanilla farm animals to CREATURE beside the mod's deer. No mostro
        // call is made, so this biome's monsters come only from the common table.
        BiomeDefaultFeatures.farmAnimals(raduraMob);
        animali(raduraMob, ModEntities.DEER.get(), 10, 2, 4);
        ambiente(raduraMob, ModEntities.BIRD.get(), 10, 2, 3);
        ambiente(raduraMob, ModEntities.BUTTERFLY.get(), 12, 2, 4);

        context.register(ModBiomes.RADURA, bioma(
                0.8F, 0.6F, radura, raduraMob,
                effetti(0x7BA4FF, 0xC0D8FF, 0x3F76E4,
                        0x050533, 0x86B54A, 0x6FA03C)));

        // --- VALLE DI NEBBIA ----------------------------------------------
        BiomeGenerationSettings.Builder valle = base(piazzate, grotte);
        // SALICI_PIANGENTI allows up to 2 blocks of water over the floor, so willows can stand in
        // the valley's shallow water.
        valle.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, SALICI_PIANGENTI);
        valle.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, TRONCHI_SALICE);
        valle.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, GIUNCHI);
        BiomeDefaultFeatures.addFerns(valle);
        valle.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_GRASS_TAIGA);
        BiomeDefaultFeatures.addDefaultMushrooms(valle);

        MobSpawnSettings.Builder valleMob = mostri();
        animali(valleMob, ModEntities.OWL.get(), 4, 1, 2);
        animali(valleMob, ModEntities.DUCK.get(), 4, 2, 3);
        animali(valleMob, ModEntities.SNAIL.get(), 3, 1, 2);
        ambiente(valleMob, ModEntities.WISP.get(), 6, 1, 1);
        mostro(valleMob, ModEntities.SHADE.get(), 50, 1, 2);

        context.register(ModBiomes.VALLE_NEBBIA, bioma(
                0.5F, 0.9F, valle, valleMob,
                effetti(0x9FB0BC, 0xB4C0C6, 0x3D5C66,
                        0x1A2A30, 0x6F8A78, 0x627D6C)));

        // --- PALUDE -------------------------------------------------------
        // Costruita a mano: dischi d'argilla di palude al posto dei
        // dischi morbidi di base().
        BiomeGenerationSettings.Builder palude = new BiomeGenerationSettings.Builder(piazzate, grotte);
        // Fossil decoration is the one addition not made by base(). Changes to base() do not reach
        // this builder, so the two have to be kept in step by hand.
        BiomeDefaultFeatures.addFossilDecoration(palude);
        globale(palude);
        BiomeDefaultFeatures.addDefaultOres(palude);
        BiomeDefaultFeatures.addSwampClayDisk(palude);
        // QUERCE_MORTE tries twice per chunk and also accepts up to 2 blocks of water, so dead
        // oaks can rise from shallow swamp water.
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, QUERCE_MORTE);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, TRONCHI_NODOSI);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, CEPPI);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, TIFE);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, LENTICCHIA);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_GRASS_NORMAL);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_DEAD_BUSH);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.PATCH_WATERLILY);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.BROWN_MUSHROOM_SWAMP);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, VegetationPlacements.RED_MUSHROOM_SWAMP);
        palude.addFeature(GenerationStep.Decoration.VEGETAL_DECORATION, AquaticPlacements.SEAGRASS_SWAMP);

        MobSpawnSettings.Builder paludeMob = mostri();
        // Frogs are the heaviest CREATURE entry here: frog 10, crow 8, duck 8, snail 4, boar 4 and
        // owl 3 add up to 37, so a frog group gets about 10/37, roughly 27%, and comes in groups
        // of 2 to 5.
        paludeMob.addSpawn(MobCategory.CREATURE,
                new MobSpawnSettings.SpawnerData(EntityType.FROG, 10, 2, 5));
        animali(paludeMob, ModEntities.CROW.get(), 8, 3, 6);
        animali(paludeMob, ModEntities.OWL.get(), 3, 1, 1);
        animali(paludeMob, ModEntities.DUCK.get(), 8, 2, 4);
        animali(paludeMob, ModEntities.SNAIL.get(), 4, 1, 3);
        animali(paludeMob, ModEntities.BOAR.get(), 4, 2, 3);
        // Wisps weigh 8 in AMBIENT, more than in Selva Fitta (4) or Valle di Nebbia (6).
        ambiente(paludeMob, ModEntities.WISP.get(), 8, 1, 1);
        mostro(paludeMob, ModEntities.SHADE.get(), 40, 1, 2);

        context.register(ModBiomes.PALUDE, bioma(
                0.7F, 0.9F, palude, paludeMob,
                effetti(0x8E9284, 0x9A946A, 0x4A4A26,
                        0x24220F, 0x6E6A38, 0x6A5E34)));
    }

    /** Generazione comune: quella vanilla, minerali e dischi morbidi. */
    private static BiomeGenerationSettings.Builder base(
            HolderGetter<PlacedFeature> piazzate,
            HolderGetter<ConfiguredWorldCarver<?>> grotte) {
        // Each call creates a new builder, so features added to one biome never reach another.
        // globale runs first and the ores and soft disks follow, the same sequence for every biome
        // built from base().
        BiomeGenerationSettings.Builder generazione = new BiomeGenerationSettings.Builder(piazzate, grotte);
        globale(generazione);
        BiomeDefaultFeatures.addDefaultOres(generazione);
        BiomeDefaultFeatures.addDefaultSoftDisks(generazione);
        return generazione;
    }

    /** Il mondo vanilla: grotte, laghi, cristalli, monster room, sorgenti e il resto. */
    private static void globale(BiomeGenerationSettings.Builder generazione) {
        // Shared by base() and the hand-built Palude, so all five biomes get the same vanilla
        // carvers, lakes, geodes, monster rooms, underground variety, springs and surface
        // freezing.
        BiomeDefaultFeatures.addDefaultCarversAndLakes(generazione);
        BiomeDefaultFeatures.addDefaultCrystalFormations(generazione);
        BiomeDefaultFeatures.addDefaultMonsterRoom(generazione);
        BiomeDefaultFeatures.addDefaultUndergroundVariety(generazione);
        BiomeDefaultFeatures.addDefaultSprings(generazione);
        BiomeDefaultFeatures.addSurfaceFreezing(generazione);
    }

    /**
     * animali, ambiente and mostro differ only in MobCategory. Each adds one SpawnerData with the
     * given weight and a group size from minimo to massimo.
     */
    private static void animali(MobSpawnSettings.Builder creature, EntityType<?> tipo, int peso, int minimo, int massimo) {
        creature.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnerData(tipo, peso, minimo, massimo));
    }

    private static void ambiente(MobSpawnSettings.Builder creature, EntityType<?> tipo, int peso, int minimo, int massimo) {
        creature.addSpawn(MobCategory.AMBIENT, new MobSpawnSettings.SpawnerData(tipo, peso, minimo, massimo));
    }

    private static void mostro(MobSpawnSettings.Builder creature, EntityType<?> tipo, int peso, int minimo, int massimo) {
        creature.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(tipo, peso, minimo, massimo));
    }

    /**
     * La tabella comune: gli spawn vanilla di base, da cui parte ogni bioma.
     */
    private static MobSpawnSettings.Builder mostri() {
        // A new builder on every call, so biome tables never share entries.
        // BiomeDefaultFeatures.commonSpawns fills it with the vanilla common entries before each
        // biome adds its own.
        MobSpawnSettings.Builder creature = new MobSpawnSettings.Builder();
        BiomeDefaultFeatures.commonSpawns(creature);
        return creature;
    }

    /**
     * Colours are 0xRRGGBB ints. The grass and foliage overrides replace the colours that would
     * otherwise come from temperature and downfall. The builder is returned unbuilt so that
     * callers can chain more settings; bioma calls build().
     */
    private static BiomeSpecialEffects.Builder effetti(int cielo, int nebbia, int acqua, int nebbiaAcqua, int erba, int foglie) {
        return new BiomeSpecialEffects.Builder()
                .skyColor(cielo)
                .fogColor(nebbia)
                .waterColor(acqua)
                .waterFogColor(nebbiaAcqua)
                .grassColorOverride(erba)
                .foliageColorOverride(foglie)
                .ambientMoodSound(AmbientMoodSettings.LEGACY_CAVE_SETTINGS);
    }

    /** Un bioma con precipitazioni, clima, effetti, creature e generazione. */
    private static Biome bioma(float temperatura, float umidita,
                               BiomeGenerationSettings.Builder generazione,
                               MobSpawnSettings.Builder creature,
                               BiomeSpecialEffects.Builder effetti) {
        // Precipitation is on for every biome built here, and the temperature passed in decides
        // whether it falls as rain or snow. The three builders are built at this point, and each
        // result goes into the Biome.
        return new Biome.BiomeBuilder()
                .hasPrecipitation(true)
                .temperature(temperatura)
                .downfall(umidita)
                .specialEffects(effetti.build())
                .mobSpawnSettings(creature.build())
                .generationSettings(generazione.build())
                .build();
    }
}
