/*
 * Checks what common setup registered for TerraBlender: the region appended last to the overworld
 * list with the configured weight, the mod's biome that each chosen climate lands on, and the
 * floor block that the "lostway" surface rule set picks for each biome, height, water and noise. A
 * second test reposts common setup with generation off and expects no change. A third starts a
 * fresh JVM to see an oversized weight clamped. PUNTI is filled only by the first test, so biomi
 * returns nothing before it runs.
 */
package it.darkforest.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;

import it.darkforest.Avvio;
import it.darkforest.DarkForestConfig;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModBlocks;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Noises;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

/** The woods' TerraBlender region and their surface rules, as common setup registers them. */
class RegioneTest {
    private static final List<Pair<Climate.ParameterPoint, ResourceKey<Biome>>> PUNTI = new ArrayList<>();

    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    /** The biomes whose points hold the climate (temperature, humidity, continentalness, erosion, weirdness). */
    private static List<ResourceKey<Biome>> biomi(float t, float h, float c, float e, float w) {
        // Depth is fixed at 0 in slot 4, so the order matches the parameters read below.
        float[] v = {t, h, c, e, 0, w};
        return PUNTI.stream().filter(p -> {
            Climate.ParameterPoint q = p.getFirst();
            Climate.Parameter[] r = {q.temperature(), q.humidity(), q.continentalness(), q.erosion(), q.depth(), q.weirdness()};
            // Climate parameters hold coordinates times 10000 as longs, so continentalness 0.2
            // becomes 2000 and must lie within the point's min and max, both inclusive. A point
            // matches only if all six slots do, and every matching point adds its biome.
            for (int i = 0; i < 6; i++) if ((long) (v[i] * 10000) < r[i].min() || (long) (v[i] * 10000) > r[i].max()) return false;
            return true;
        }).map(Pair::getSecond).toList();
    }

    /** The block the rules give a floor block of the biome at y, dry or under water, for a surface and a swamp noise. */
    private static Block fondo(ResourceKey<Biome> bioma, int y, boolean bagnato, double rumore, double palude) {
        // With bagnato the water level sits three blocks above y; otherwise Integer.MIN_VALUE
        // means no water. The surface noise goes in divided by 8.25, so rumore 1.0 reaches the
        // rules as about 0.121.
        BlockState s = SurfaceRuleManager.getRules(SurfaceRuleManager.RuleCategory.OVERWORLD).get("lostway").tryApply(
                new SurfaceRules.Context(bioma, y, bagnato ? y + 3 : Integer.MIN_VALUE, 1, true,
                        Map.of(Noises.SURFACE, rumore / 8.25, Noises.SWAMP, palude)));
        return s == null ? null : s.getBlock();
    }

    @Test
    void regionAndSurfaceRulesOfTheWoods() {
        List<Region> regioni = Regions.get(RegionType.OVERWORLD);
        // The mod's region is taken to be the last one registered for the overworld.
        Region selva = regioni.get(regioni.size() - 1);
        assertEquals("lostway:overworld", selva.getName().toString());
        assertEquals(DarkForestConfig.PESO_REGIONE.get(), selva.getWeight());
        // Cleared first, so a second run does not add the points twice.
        PUNTI.clear();
        selva.addBiomes(Mondo.level().registryAccess().registryOrThrow(Registries.BIOME), PUNTI::add);
        // Continentalness 0.2 with the rest at 0 lands only on VALLE_NEBBIA. The next two differ
        // only in humidity, which splits ROVI from SELVA_FITTA at the same erosion and weirdness.
        assertEquals(List.of(ModBiomes.VALLE_NEBBIA), biomi(0, 0, 0.2F, 0, 0));
        assertEquals(List.of(ModBiomes.ROVI), biomi(0, -0.5F, 0.2F, -0.3F, -0.97F));
        assertEquals(List.of(ModBiomes.SELVA_FITTA), biomi(0, 0.5F, 0.2F, -0.3F, -0.97F));
        assertEquals(List.of(ModBiomes.RADURA), biomi(0, 0, 0.5F, 0.2F, -0.65F));
        assertEquals(List.of(ModBiomes.SELVA_FITTA), biomi(0, 0, 0.5F, -0.5F, -0.65F));
        assertEquals(List.of(ModBiomes.PALUDE), biomi(0, 0, 0.2F, 0.7F, 0.97F));
        // Continentalness -0.05, or temperature 0.5, falls outside every point of the region, so
        // no biome comes back.
        assertEquals(List.of(), biomi(0, 0, -0.05F, 0.2F, -0.65F));
        assertEquals(List.of(), biomi(0.5F, 0, 0.2F, 0, 0));

        // For SELVA_FITTA the noise picks the block: -0.2 gives podzol, 0.5 grass and 1.0
        // GLOOM_MOSS, while under water no rule applies.
        assertEquals(Blocks.PODZOL, fondo(ModBiomes.SELVA_FITTA, 70, false, -0.2, 0));
        assertEquals(ModBlocks.GLOOM_MOSS.get(), fondo(ModBiomes.SELVA_FITTA, 70, false, 1.0, 0));
        assertEquals(Blocks.GRASS_BLOCK, fondo(ModBiomes.SELVA_FITTA, 70, false, 0.5, 0));
        assertNull(fondo(ModBiomes.SELVA_FITTA, 70, true, 0.5, 0));
        // ROVI gives rooted dirt at noise 1.3 and coarse dirt at 0.6. VALLE_NEBBIA gives gravel
        // under water or at noise 2.5, and GLOOM_MOSS at 1.4.
        assertEquals(Blocks.ROOTED_DIRT, fondo(ModBiomes.ROVI, 70, false, 1.3, 0));
        assertEquals(Blocks.COARSE_DIRT, fondo(ModBiomes.ROVI, 70, false, 0.6, 0));
        assertEquals(Blocks.GRAVEL, fondo(ModBiomes.VALLE_NEBBIA, 70, true, 0, 0));
        assertEquals(Blocks.GRAVEL, fondo(ModBiomes.VALLE_NEBBIA, 70, false, 2.5, 0));
        assertEquals(ModBlocks.GLOOM_MOSS.get(), fondo(ModBiomes.VALLE_NEBBIA, 70, false, 1.4, 0));
        // At y 62 the PALUDE result follows the sign of the swamp noise: water for 0.1, mangrove
        // roots for -0.1. At y 70 the surface noise chooses mud, podzol or grass, and water gives
        // mud.
        assertEquals(Blocks.WATER, fondo(ModBiomes.PALUDE, 62, false, 0, 0.1));
        assertEquals(Blocks.MUDDY_MANGROVE_ROOTS, fondo(ModBiomes.PALUDE, 62, false, 0.2, -0.1));
        assertEquals(Blocks.MUD, fondo(ModBiomes.PALUDE, 70, false, 0.5, 0));
        assertEquals(Blocks.MUD, fondo(ModBiomes.PALUDE, 70, true, -0.5, 0));
        assertEquals(Blocks.PODZOL, fondo(ModBiomes.PALUDE, 70, false, -1.0, 0));
        assertEquals(Blocks.GRASS_BLOCK, fondo(ModBiomes.PALUDE, 70, false, -0.5, 0));
        assertNull(fondo(ModBiomes.RADURA, 70, false, 0, 0));
        // Only the floor block above the preliminary surface.
        var regole = SurfaceRuleManager.getRules(SurfaceRuleManager.RuleCategory.OVERWORLD).get("lostway");
        assertNull(regole.tryApply(new SurfaceRules.Context(ModBiomes.SELVA_FITTA, 70, Integer.MIN_VALUE, 2, true, Map.of())));
        assertNull(regole.tryApply(new SurfaceRules.Context(ModBiomes.SELVA_FITTA, 70, Integer.MIN_VALUE, 1, false, Map.of())));
    }

    /** With generate_in_world off, common setup registers neither region nor rules. */
    @Test
    void configOffRegistersNothing() {
        int prima = Regions.get(RegionType.OVERWORLD).size();
        var regole = SurfaceRuleManager.getRules(SurfaceRuleManager.RuleCategory.OVERWORLD).get("lostway");
        DarkForestConfig.GENERA_NEL_MONDO.set(false);
        try {
            List<Runnable> lavoro = new ArrayList<>();
            // Work the handlers enqueue is gathered in lavoro and run right after the post, so
            // deferred registration also happens before the checks.
            Launcher.modBus.post(new FMLCommonSetupEvent(lavoro::add));
            lavoro.forEach(Runnable::run);
        } finally {
            // Restored in finally, so the other tests still run with generation on.
            DarkForestConfig.GENERA_NEL_MONDO.set(true);
        }
        assertEquals(prima, Regions.get(RegionType.OVERWORLD).size());
        // assertSame requires the very same rule object, so even an equal rule set registered
        // again would fail.
        assertSame(regole, SurfaceRuleManager.getRules(SurfaceRuleManager.RuleCategory.OVERWORLD).get("lostway"));
    }

    /** A region_weight past 100 in the config file is kept at 100 when the start loads it. */
    @Test
    void weightStaysInItsRange() throws Exception {
        Path cartella = Files.createTempDirectory("lostway-peso");
        Files.createDirectories(cartella.resolve("run/config"));
        Files.writeString(cartella.resolve("run/config/lostway-common.toml"), "[world_generation]\n\tregion_weight = 250\n");
        // A separate JVM on the same classpath runs Launcher's main inside the temporary folder,
        // so its start reads the run/config file written there.
        Process avvio = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Launcher.class.getName())
                .directory(cartella.toFile()).redirectErrorStream(true).start();
        // Closing stdin and reading all output before waitFor keeps the child from waiting on
        // input or blocking on a full output pipe.
        avvio.getOutputStream().close();
        String uscita = new String(avvio.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, avvio.waitFor());
        // The output must show the weight 250 brought down to 100, and it is passed along as the
        // failure message.
        assertTrue(uscita.contains("peso della regione 100)"), uscita);
    }
}
