package it.darkforest.worldgen;

import com.mojang.datafixers.util.Pair;

import it.darkforest.registry.ModBiomes;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;

import terrablender.api.ParameterUtils;
import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.VanillaParameterOverlayBuilder;

/**
 * Regione dell'Overworld che distribuisce i biomi della selva, tutti a
 * temperatura neutra e nell'entroterra: valle di nebbia nelle vallate e sulle
 * sponde, palude dove l'erosione e' massima, radura e selva fitta sulle cime,
 * rovi e selva fitta sui fianchi secondo l'umidita'.
 */
public class RegioneSelva extends Region {

    /**
     * The two low slices on either side of VALLEY; here they take only erosion 1 to 5.
     */
    private static final ParameterUtils.Weirdness[] SPONDE = {
            ParameterUtils.Weirdness.LOW_SLICE_NORMAL_DESCENDING,
            ParameterUtils.Weirdness.LOW_SLICE_VARIANT_ASCENDING
    };

    /** Le falde centrali e alte, in salita e in discesa, tutte le varianti. Niente PEAK. */
    private static final ParameterUtils.Weirdness[] FIANCHI = {
            ParameterUtils.Weirdness.MID_SLICE_NORMAL_ASCENDING,
            ParameterUtils.Weirdness.HIGH_SLICE_NORMAL_ASCENDING,
            ParameterUtils.Weirdness.HIGH_SLICE_NORMAL_DESCENDING,
            ParameterUtils.Weirdness.MID_SLICE_NORMAL_DESCENDING,
            ParameterUtils.Weirdness.MID_SLICE_VARIANT_ASCENDING,
            ParameterUtils.Weirdness.HIGH_SLICE_VARIANT_ASCENDING,
            ParameterUtils.Weirdness.HIGH_SLICE_VARIANT_DESCENDING,
            ParameterUtils.Weirdness.MID_SLICE_VARIANT_DESCENDING
    };

    /** I fianchi piu' le cime: tutto cio' che non e' valle ne' sponda. */
    private static final ParameterUtils.Weirdness[] NON_VALLI = Stream.concat(
            Arrays.stream(FIANCHI),
            Stream.of(ParameterUtils.Weirdness.PEAK_NORMAL, ParameterUtils.Weirdness.PEAK_VARIANT)
    ).toArray(ParameterUtils.Weirdness[]::new);

    /**
     * Erosion 1 to 5 leaves out EROSION_0 and EROSION_6. On the non-valley slices EROSION_6 goes
     * to the swamp, so hillside entries never overlap it.
     */
    private static final ParameterUtils.Erosion[] COLLINE = {
            ParameterUtils.Erosion.EROSION_1, ParameterUtils.Erosion.EROSION_2, ParameterUtils.Erosion.EROSION_3,
            ParameterUtils.Erosion.EROSION_4, ParameterUtils.Erosion.EROSION_5
    };

    /** Le pendici dolci delle cime. */
    private static final ParameterUtils.Erosion[] COLLINE_DOLCI = {
            ParameterUtils.Erosion.EROSION_3, ParameterUtils.Erosion.EROSION_4, ParameterUtils.Erosion.EROSION_5
    };

    /**
     * The weight ranks this region among the other overworld regions; its biomes are added in
     * addBiomes.
     */
    public RegioneSelva(ResourceLocation nome, int peso) {
        super(nome, RegionType.OVERWORLD, peso);
    }

    @Override
    public void addBiomes(Registry<Biome> registro, Consumer<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> mappatore) {
        // All points are collected here and handed to the mapper once, at the end. On each slice
        // set the erosion and humidity splits below are disjoint, so no point gets two biomes.
        VanillaParameterOverlayBuilder aggiunte = new VanillaParameterOverlayBuilder();

        // La valle di nebbia al fondo di ogni vallata.
        aggiungi(aggiunte, ModBiomes.VALLE_NEBBIA,
                punti().humidity(ParameterUtils.Humidity.FULL_RANGE)
                        .erosion(ParameterUtils.Erosion.FULL_RANGE)
                        .weirdness(ParameterUtils.Weirdness.VALLEY));

        // La spalla della valle: la sponda.
        aggiungi(aggiunte, ModBiomes.VALLE_NEBBIA,
                punti().humidity(ParameterUtils.Humidity.FULL_RANGE)
                        .erosion(COLLINE)
                        .weirdness(SPONDE));

        // La palude, dove l'erosione e' massima.
        aggiungi(aggiunte, ModBiomes.PALUDE,
                punti().humidity(ParameterUtils.Humidity.FULL_RANGE)
                        .erosion(ParameterUtils.Erosion.EROSION_6)
                        .weirdness(NON_VALLI));

        // Sulle cime: radura sulle pendici dolci, selva fitta dove l'erosione e' bassa.
        aggiungi(aggiunte, ModBiomes.RADURA,
                terra().humidity(ParameterUtils.Humidity.FULL_RANGE)
                        .erosion(COLLINE_DOLCI)
                        .weirdness(ParameterUtils.Weirdness.PEAK_NORMAL, ParameterUtils.Weirdness.PEAK_VARIANT));
        // Low erosion on the peaks. With RADURA's 3 to 5 this covers erosion 1 to 5; EROSION_6 on
        // peaks belongs to the swamp.
        aggiungi(aggiunte, ModBiomes.SELVA_FITTA,
                terra().humidity(ParameterUtils.Humidity.FULL_RANGE)
                        .erosion(ParameterUtils.Erosion.EROSION_1, ParameterUtils.Erosion.EROSION_2)
                        .weirdness(ParameterUtils.Weirdness.PEAK_NORMAL, ParameterUtils.Weirdness.PEAK_VARIANT));

        // I fianchi: rovi dove e' secco, selva fitta altrove.
        aggiungi(aggiunte, ModBiomes.ROVI,
                terra().humidity(ParameterUtils.Humidity.ARID, ParameterUtils.Humidity.DRY)
                        .erosion(COLLINE)
                        .weirdness(FIANCHI));
        // Neutral to humid is the complement of ROVI's arid and dry, so every humidity on the
        // flanks gets one of the two.
        aggiungi(aggiunte, ModBiomes.SELVA_FITTA,
                terra().humidity(ParameterUtils.Humidity.NEUTRAL, ParameterUtils.Humidity.WET, ParameterUtils.Humidity.HUMID)
                        .erosion(COLLINE)
                        .weirdness(FIANCHI));

        // Every overlay point reaches the mapper only after all additions are in.
        aggiunte.build().forEach(mappatore);
    }

    /**
     * Base for valleys, banks and swamp: neutral temperature, surface depth, near to far inland.
     */
    private static ParameterUtils.ParameterPointListBuilder punti() {
        return new ParameterUtils.ParameterPointListBuilder()
                .temperature(ParameterUtils.Temperature.NEUTRAL)
                .continentalness(ParameterUtils.Continentalness.NEAR_INLAND, ParameterUtils.Continentalness.MID_INLAND,
                        ParameterUtils.Continentalness.FAR_INLAND)
                .depth(ParameterUtils.Depth.SURFACE);
    }

    /**
     * Same as punti() without NEAR_INLAND. Peaks and flanks appear only mid and far inland, while
     * mist valleys and swamp also reach near inland.
     */
    private static ParameterUtils.ParameterPointListBuilder terra() {
        return new ParameterUtils.ParameterPointListBuilder()
                .temperature(ParameterUtils.Temperature.NEUTRAL)
                .continentalness(ParameterUtils.Continentalness.MID_INLAND, ParameterUtils.Continentalness.FAR_INLAND)
                .depth(ParameterUtils.Depth.SURFACE);
    }

    /**
     * build() yields one parameter point per combination of the ranges set on the builder, and
     * each point gets the same biome.
     */
    private static void aggiungi(VanillaParameterOverlayBuilder aggiunte, ResourceKey<Biome> bioma,
                                 ParameterUtils.ParameterPointListBuilder punti) {
        punti.build().forEach(p -> aggiunte.add(p, bioma));
    }
}
