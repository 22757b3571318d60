/*
 * Boots the mod for the class through Avvio, then checks what loading left behind. It looks at
 * registry entries, fire and flower-pot hooks, TerraBlender regions and surface rules, and which
 * blocks signs accept. It also checks entity attributes and spawn placements, and on the client
 * side the renderers, layers, sprite sources, item properties and dimension effects collected on
 * Launcher's fields. The third test instead runs Launcher as its own Java process in a scratch
 * folder. It gives that process a config file to read and a command through standard input, and
 * judges the result only from the printed output.
 */
package it.darkforest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.darkforest.client.Maculato;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;
import it.darkforest.registry.ModItems;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

/** The mod loads through the start as NeoForge loads it, on the common and the client side. */
class CaricamentoTest {
    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    @Test
    void loadsTheModAsNeoForgeDoes() throws IOException {
        // Counts only ids in the lostway namespace, so vanilla entity types don't change the
        // expected 17.
        long entita = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("lostway")).count();
        assertEquals(17, entita);
        assertNotNull(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("lostway", "gloomwood_chest_boat")));
        // Launcher.configFile is read back as plain text after boot, so the region weight line
        // must appear with this exact spacing.
        assertTrue(Files.readString(Launcher.configFile).contains("region_weight = 3"));
        FireBlock fuoco = (FireBlock) Blocks.FIRE;
        assertEquals(100, fuoco.getBurnOdds(ModBlocks.RUSHES.get().defaultBlockState()));
        ModBlocks.CESPUGLI.forEach(c -> assertTrue(((FlowerPotBlock) Blocks.FLOWER_POT).getFullPotsView().containsKey(c.blocco().getId())));
        // Exactly one overworld region must be registered, and its weight 3 matches the config
        // line checked above.
        assertEquals(List.of(3), Regions.get(RegionType.OVERWORLD).stream().map(r -> r.getWeight()).toList());
        assertNotNull(SurfaceRuleManager.getRules(SurfaceRuleManager.RuleCategory.OVERWORLD).get("lostway"));
        ModBlocks.legni().forEach(l -> assertTrue(BlockEntityType.SIGN.getValidBlocks().contains(l.cartelloMuro.get())));
        // The entity id is the failure message, so a missing attribute supplier names the entity
        // that lacks it.
        ModEntities.ENTITIES.getEntries().forEach(e -> assertNotNull(DefaultAttributes.SUPPLIERS.get(e.get()), e.getId().toString()));
        // Spawn rules: the eight fauna on the woods' ground, the spider, the wisp and the shade.
        assertEquals(11, Launcher.spawnPlacements.size());
        assertNotNull(Launcher.spawnPlacements.get(ModEntities.BUTTERFLY.get()));
    }

    @Test
    void loadsTheClient() {
        // Every entry of the mod's entity register needs a renderer; as above, a failure reports
        // the id.
        ModEntities.ENTITIES.getEntries().forEach(e -> assertNotNull(Launcher.renderers.get(e.get()), e.getId().toString()));
        assertEquals(5, Launcher.layers.size());
        assertEquals(3, Launcher.spriteSources.size());
        assertTrue(Launcher.clientReloadListeners.contains(Maculato.RICARICA));
        assertNotNull(ItemProperties.getProperty(new ItemStack(ModItems.BEAST_COMPASS.get()), ResourceLocation.withDefaultNamespace("angle")));
        assertEquals(3, Sheets.SIGN_WOOD_TYPES.size());
        assertNotNull(Launcher.itemColors.get(ModItems.BEAST_COMPASS.get()));
        assertEquals(1, Launcher.dimensionEffects.size());
    }

    /** The start as a person runs it: a config read back from its file, then a typed command. */
    @Test
    void startReadsItsConfigAndAnswersCommands() throws Exception {
        Path cartella = Files.createTempDirectory("lostway-avvio");
        Files.createDirectories(cartella.resolve("run/config"));
        // Writes the config before the start, with generate_in_world off, as TOML with a
        // tab-indented key under its table.
        Files.writeString(cartella.resolve("run/config/lostway-common.toml"), "[world_generation]\n\tgenerate_in_world = false\n");
        // Reuses the running JVM's java binary and class path and names Launcher as the main
        // class. The working folder is the scratch directory, so the relative run/config path
        // written above is the one found.
        Process avvio = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Launcher.class.getName())
                .directory(cartella.toFile()).redirectErrorStream(true).start();
        avvio.getOutputStream().write("/lostway beasts defeat nobody\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin after the one command line tells the process no more input is coming.
        avvio.getOutputStream().close();
        // Output is read to the end before waitFor, so a full pipe can't stall the child. Stderr
        // is merged in, so errors show up in each assertion's message.
        String uscita = new String(avvio.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, avvio.waitFor());
        assertTrue(uscita.contains("registered 118 minecraft:block"), uscita);
        assertTrue(uscita.contains("Unknown beast: nobody"), uscita);
        // The config written above turns world generation off, so this message must not be in the
        // output.
        assertFalse(uscita.contains("la selva si genera nel mondo"), uscita);
    }
}
