/*
 * Builds the surface rule tree for the four selva biomes. Every rule applies only to the top floor
 * block above the preliminary surface, and each biome then runs its own sequence, where the first
 * matching condition picks the block. Most choices come from bands of the surface noise, with
 * thresholds written in a larger scale and divided by 8.25. A dry-or-not water check separates
 * grass from gravel, mud or nothing.
 */
package it.darkforest.worldgen;

import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.VerticalAnchor;

/**
 * Il profilo di superficie dei biomi della selva: erba, podzol, terre,
 * ghiaia, fango e muschio dell'ombra a fasce secondo il rumore di
 * superficie.
 */
public final class TerrenoSelva {
    private TerrenoSelva() {}

    /**
     * Static fields initialize in textual order, but regole() runs only after class
     * initialization, so the constants declared at the bottom are already set when it reads them.
     */
    private static final SurfaceRules.RuleSource ERBA = blocco(Blocks.GRASS_BLOCK);

    public static SurfaceRules.RuleSource regole() {
        // Where this check fails, selva and rovi place nothing, while valle puts gravel and palude
        // puts mud.
        var asciutto = SurfaceRules.waterBlockCheck(-1, 0);
        // Built inside regole() because it calls get() on the registry entry, so the moss block
        // must already be registered when the rules are built.
        var muschioOmbra = blocco(ModBlocks.GLOOM_MOSS.get());
        // Order matters: podzol covers raw noise from about -0.048 (-0.4/8.25) to 0, and the
        // narrow moss band covers about 0.115 to 0.127; all remaining dry floor is grass.
        var selva = SurfaceRules.ifTrue(asciutto, SurfaceRules.sequence(
                SurfaceRules.ifTrue(fascia(-0.4, 0.0), PODZOL),
                SurfaceRules.ifTrue(fascia(0.95, 1.05), muschioOmbra),
                ERBA));
        var rovi = SurfaceRules.ifTrue(asciutto, SurfaceRules.sequence(
                SurfaceRules.ifTrue(fascia(1.0, 1.6), TERRA_RADICATA),
                SurfaceRules.ifTrue(fascia(0.3, 0.9), TERRA_GROSSOLANA),
                ERBA));
        // Submerged floor and noise of at least 2.0/8.25 (about 0.242) both give gravel, and only
        // then is the thin moss band tried.
        var valle = SurfaceRules.sequence(
                SurfaceRules.ifTrue(SurfaceRules.not(asciutto), GHIAIA),
                SurfaceRules.ifTrue(rumoreSopra(2.0), GHIAIA),
                SurfaceRules.ifTrue(fascia(1.35, 1.45), muschioOmbra),
                ERBA);
        // The pond rule matches only at exactly y 62, at or above 62 but not 63, where swamp noise
        // is at least 0. The root band 0 to 0.35 precedes the mud rule, so roots win at 0.35
        // itself.
        var palude = SurfaceRules.sequence(
                // stagni: acqua a quota 62 dove il rumore di palude non e' negativo
                SurfaceRules.ifTrue(SurfaceRules.yBlockCheck(VerticalAnchor.absolute(62), 0),
                        SurfaceRules.ifTrue(SurfaceRules.not(SurfaceRules.yBlockCheck(
                                VerticalAnchor.absolute(63), 0)),
                                SurfaceRules.ifTrue(SurfaceRules.noiseCondition(
                                        Noises.SWAMP, 0.0), ACQUA))),
                SurfaceRules.ifTrue(fascia(0.0, 0.35), RADICI_FANGOSE),
                SurfaceRules.ifTrue(rumoreSopra(0.35), FANGO),
                SurfaceRules.ifTrue(SurfaceRules.not(asciutto), FANGO),
                SurfaceRules.ifTrue(fascia(-1.2, -0.8), PODZOL),
                SurfaceRules.ifTrue(asciutto, ERBA));
        // Biomes other than these four match no branch of this sequence.
        return SurfaceRules.ifTrue(SurfaceRules.abovePreliminarySurface(),
                SurfaceRules.ifTrue(SurfaceRules.ON_FLOOR,
                SurfaceRules.sequence(
                        SurfaceRules.ifTrue(SurfaceRules.isBiome(ModBiomes.SELVA_FITTA), selva),
                        SurfaceRules.ifTrue(SurfaceRules.isBiome(ModBiomes.ROVI), rovi),
                        SurfaceRules.ifTrue(SurfaceRules.isBiome(ModBiomes.VALLE_NEBBIA), valle),
                        SurfaceRules.ifTrue(SurfaceRules.isBiome(ModBiomes.PALUDE), palude))));
    }

    /** Rumore di superficie almeno pari al valore, scalato di 8.25. */
    private static SurfaceRules.ConditionSource rumoreSopra(double valore) {
        // Double.MAX_VALUE leaves the band open upward; for example, 2.0 becomes a lower bound of
        // about 0.242.
        return SurfaceRules.noiseCondition(Noises.SURFACE, valore / 8.25, Double.MAX_VALUE);
    }

    /** Rumore di superficie tra da e a, con la stessa scala. */
    private static SurfaceRules.ConditionSource fascia(double da, double a) {
        // For example, fascia(1.0, 1.6) keeps raw noise between about 0.121 and 0.194.
        return SurfaceRules.noiseCondition(Noises.SURFACE, da / 8.25, a / 8.25);
    }

    private static SurfaceRules.RuleSource blocco(Block blocco) {
        return SurfaceRules.state(blocco.defaultBlockState());
    }

    private static final SurfaceRules.RuleSource PODZOL = blocco(Blocks.PODZOL);
    private static final SurfaceRules.RuleSource TERRA_GROSSOLANA = blocco(Blocks.COARSE_DIRT);
    private static final SurfaceRules.RuleSource TERRA_RADICATA = blocco(Blocks.ROOTED_DIRT);
    private static final SurfaceRules.RuleSource GHIAIA = blocco(Blocks.GRAVEL);
    private static final SurfaceRules.RuleSource FANGO = blocco(Blocks.MUD);
    private static final SurfaceRules.RuleSource RADICI_FANGOSE = blocco(Blocks.MUDDY_MANGROVE_ROOTS);
    private static final SurfaceRules.RuleSource ACQUA = blocco(Blocks.WATER);
}
