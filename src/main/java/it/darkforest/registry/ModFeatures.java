/*
 * Registers the mod's world generation features in a deferred register for the "lostway"
 * namespace; configured and placed features point to them by id. Most entries pass a plain
 * constructor. The rock and fallen log entries pass an argument instead, so one feature class
 * backs several ids, each with its own size constant or its own block group from ModBlocks.
 */
package it.darkforest.registry;

import it.darkforest.worldgen.AlberoSelva;
import it.darkforest.worldgen.CeppoMarcio;
import it.darkforest.worldgen.CespuglioRoviNelMondo;
import it.darkforest.worldgen.CespuglioSelva;
import it.darkforest.worldgen.FungoPallidoNelMondo;
import it.darkforest.worldgen.MassoSelva;
import it.darkforest.worldgen.QuerciaMorta;
import it.darkforest.worldgen.RoviSuiMassi;
import it.darkforest.worldgen.SaliceDiNebbia;
import it.darkforest.worldgen.TroncoCaduto;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {

    /**
     * The ids registered here, for example lostway:small_rock, are what any configured feature
     * data must name, so renaming one breaks every reference to it.
     */
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(Registries.FEATURE, "lostway");

    /**
     * The id and the class name differ throughout this file, so match data files to entries by the
     * id string, not the class.
     */
    public static final DeferredHolder<Feature<?>, AlberoSelva> ALBERO_SELVA =
            FEATURES.register("gloomwood_giant", AlberoSelva::new);

    // Massi: tre taglie dello stesso Feature, scelte dall'indice passato
    public static final DeferredHolder<Feature<?>, MassoSelva> SASSO =
            FEATURES.register("small_rock", () -> new MassoSelva(MassoSelva.SASSO));

    /**
     * This entry uses the same class as SASSO and ROCCIA. The only difference between the three
     * ids is the constant passed to the constructor.
     */
    public static final DeferredHolder<Feature<?>, MassoSelva> MASSO =
            FEATURES.register("medium_rock", () -> new MassoSelva(MassoSelva.MEDIO));

    public static final DeferredHolder<Feature<?>, MassoSelva> ROCCIA =
            FEATURES.register("large_rock", () -> new MassoSelva(MassoSelva.GRANDE));

    // Alberi caduti, uno per legname
    public static final DeferredHolder<Feature<?>, TroncoCaduto> TRONCO_CADUTO =
            FEATURES.register("fallen_gloomwood",
                    () -> new TroncoCaduto(ModBlocks.GLOOMWOOD));
    /**
     * The supplier only runs during the feature registry event, so ModBlocks.MISTWILLOW is read
     * then, not when this class loads.
     */
    public static final DeferredHolder<Feature<?>, TroncoCaduto> TRONCO_CADUTO_SALICE =
            FEATURES.register("fallen_mistwillow",
                    () -> new TroncoCaduto(ModBlocks.MISTWILLOW));
    /**
     * Fallen logs exist only for the three woods listed here, so a new wood needs its own entry
     * and id added by hand.
     */
    public static final DeferredHolder<Feature<?>, TroncoCaduto> TRONCO_CADUTO_NODOSO =
            FEATURES.register("fallen_gnarlwood",
                    () -> new TroncoCaduto(ModBlocks.GNARLWOOD));
    // Struttura: quercia morta
    public static final DeferredHolder<Feature<?>, QuerciaMorta> QUERCIA_MORTA =
            FEATURES.register("dead_gnarlwood", QuerciaMorta::new);
    // Struttura: ceppo marcio
    public static final DeferredHolder<Feature<?>, CeppoMarcio> CEPPO_MARCIO =
            FEATURES.register("rotten_stump", CeppoMarcio::new);
    // Struttura: fungo pallido
    public static final DeferredHolder<Feature<?>, FungoPallidoNelMondo> FUNGO_PALLIDO =
            FEATURES.register("pale_toadstool", FungoPallidoNelMondo::new);
    // Struttura: salice piangente
    public static final DeferredHolder<Feature<?>, SaliceDiNebbia> SALICE_PIANGENTE =
            FEATURES.register("weeping_mistwillow", SaliceDiNebbia::new);
    // Struttura: rovi sui massi
    public static final DeferredHolder<Feature<?>, RoviSuiMassi> ROVI_SUI_MASSI =
            FEATURES.register("bramble_vines", RoviSuiMassi::new);

    // Struttura: cespugli di rovi
    public static final DeferredHolder<Feature<?>, CespuglioRoviNelMondo> CESPUGLIO_ROVI =
            FEATURES.register("bramble_bush", CespuglioRoviNelMondo::new);
    // Cespugli della selva
    public static final DeferredHolder<Feature<?>, CespuglioSelva> CESPUGLIO =
            FEATURES.register("gloomwood_bush", CespuglioSelva::new);

}
