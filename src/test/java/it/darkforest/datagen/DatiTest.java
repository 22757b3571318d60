/*
 * Runs the mod's whole data generation into a temporary folder and reads back files from each
 * provider: block states and models, datapack registries, tags, loot tables, recipes, advancements
 * and the strippables map. Loot table providers built with one mod block or creature left out must
 * make their run fail, naming the missing table. A datapack entries provider given two namespaces
 * must write only the entries of the namespace it is told. The last test checks the tags and
 * damage types the start bound from the build's own generated data. Avvio.avvia runs once before
 * all tests.
 */
package it.darkforest.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.darkforest.Avvio;
import it.darkforest.block.Graffio;
import it.darkforest.registry.ModBlocks;
import it.darkforest.registry.ModEntities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's data generation, run from the start, and the rules its providers rest on. */
class DatiTest {
    @BeforeAll
    static void avvio() {
        Avvio.avvia();
    }

    /**
     * Reads and parses the file as a JSON object; a missing file throws, so each call also checks
     * the provider wrote it.
     */
    private static JsonObject json(Path root, String file) throws IOException {
        return JsonParser.parseString(Files.readString(root.resolve(file))).getAsJsonObject();
    }

    @Test
    void dataRunWritesEachProvidersFiles(@TempDir Path out) throws IOException {
        // The whole data run, with its output rooted at the temporary folder.
        Launcher.data(out);
        // Block states and models (SelvaModelli).
        JsonArray vines = json(out, "assets/lostway/blockstates/bramble_vines.json").getAsJsonArray("multipart");
        // Five multipart parts; the fifth, applied when up is true, carries eight model choices,
        // the first turned 270 degrees on x.
        assertEquals(5, vines.size());
        assertEquals(8, vines.get(4).getAsJsonObject().getAsJsonArray("apply").size());
        assertEquals(270, vines.get(4).getAsJsonObject().getAsJsonArray("apply").get(0).getAsJsonObject().get("x").getAsInt());
        assertEquals("true", vines.get(4).getAsJsonObject().getAsJsonObject("when").get("up").getAsString());
        // The duckweed model's first element starts 0.25 above the block's bottom, from[1] being
        // its y.
        assertEquals(0.25F, json(out, "assets/lostway/models/block/duckweed.json").getAsJsonArray("elements").get(0)
                .getAsJsonObject().getAsJsonArray("from").get(1).getAsFloat());
        assertEquals("lostway:block/gloomwood_trapdoor_bottom", json(out, "assets/lostway/models/item/gloomwood_trapdoor.json").get("parent").getAsString());
        assertEquals("lostway:block/bushier/type2/base_3", json(out, "assets/lostway/models/block/grown_poppy_3.json").get("parent").getAsString());
        // Shaped blocks: a variant for each state that shows, on a model the run wrote; x and z logs lie down.
        JsonObject log = json(out, "assets/lostway/blockstates/gloomwood_log.json").getAsJsonObject("variants");
        assertEquals(Set.of("axis=x", "axis=y", "axis=z"), log.keySet());
        // The x-axis log uses the horizontal model, turned 90 on x and 90 on y so it lies along x.
        assertEquals("{\"model\":\"lostway:block/gloomwood_log_horizontal\",\"x\":90,\"y\":90}", log.get("axis=x").toString());
        JsonObject door = json(out, "assets/lostway/blockstates/virgil_door.json").getAsJsonObject("variants");
        // 32 variants: 4 facings times 2 halves times 2 hinges times 2 open states.
        assertEquals(32, door.size());
        assertEquals(270, door.getAsJsonObject("facing=north,half=upper,hinge=right,open=false").get("y").getAsInt());
        // Each variant's model must be a file the run wrote; lostway:block/virgil_door_top, say,
        // would be assets/lostway/models/block/virgil_door_top.json, and a failure names the
        // variant key.
        for (String key : door.keySet()) {
            ResourceLocation model = ResourceLocation.parse(door.getAsJsonObject(key).get("model").getAsString());
            assertTrue(Files.exists(out.resolve("assets/" + model.getNamespace() + "/models/" + model.getPath() + ".json")), key);
        }
        // The datapack registries (SelvaMondo).
        JsonObject danno = json(out, "data/lostway/damage_type/bramble.json");
        assertEquals("lostway.bramble", danno.get("message_id").getAsString());
        assertEquals(0.1F, danno.get("exhaustion").getAsFloat());
        JsonObject colle = json(out, "data/lostway/worldgen/structure_set/sunlit_hill.json").getAsJsonObject("placement");
        // Hill structures are placed on a 13-chunk grid and kept away from the village structure
        // set.
        assertEquals(13, colle.get("spacing").getAsInt());
        assertEquals("minecraft:villages", colle.getAsJsonObject("exclusion_zone").get("other_set").getAsString());
        assertEquals("#minecraft:is_overworld", json(out, "data/lostway/worldgen/structure/sunlit_hill.json").get("biomes").getAsString());
        // The first monster spawner of the deep_wood biome is the mod's shade at weight 50.
        JsonObject ombra = json(out, "data/lostway/worldgen/biome/deep_wood.json").getAsJsonObject("spawners").getAsJsonArray("monster").get(0).getAsJsonObject();
        assertEquals("lostway:shade", ombra.get("type").getAsString());
        assertEquals(50, ombra.get("weight").getAsInt());
        assertEquals(2, json(out, "data/lostway/worldgen/placed_feature/medium_rock.json").getAsJsonArray("placement").get(0)
                .getAsJsonObject().get("chance").getAsInt());
        // Tags: damage types through the registries' lookup, item tags copied from the block tags.
        assertEquals("[\"lostway:bramble\"]", json(out, "data/minecraft/tags/damage_type/no_knockback.json").get("values").toString());
        // The item tag holds the block tag by reference, shown by the leading #.
        assertTrue(json(out, "data/minecraft/tags/item/logs_that_burn.json").get("values").toString().contains("\"#lostway:gloomwood_logs\""));
        // Loot tables, recipes, advancements, the strippables data map.
        assertTrue(Files.readString(out.resolve("data/lostway/loot_table/blocks/blackberry_bush.json")).contains("\"age\": \"3\""));
        assertTrue(Files.readString(out.resolve("data/lostway/loot_table/entities/lion.json")).contains("lostway:lion_crown"));
        // The wall sign gets no loot table file of its own.
        assertFalse(Files.exists(out.resolve("data/lostway/loot_table/blocks/gloomwood_wall_sign.json")));
        assertEquals(100, json(out, "data/lostway/recipe/cooked_venison_from_smoking.json").get("cookingtime").getAsInt());
        assertTrue(Files.exists(out.resolve("data/lostway/advancement/recipes/food/cooked_venison_from_smoking.json")));
        // The all-beasts advancement follows the she_wolf one and is framed as a challenge.
        JsonObject tutte = json(out, "data/lostway/advancement/beasts/all.json");
        assertEquals("lostway:beasts/she_wolf", tutte.get("parent").getAsString());
        assertEquals("challenge", tutte.getAsJsonObject("display").get("frame").getAsString());
        assertEquals("lostway:stripped_gloomwood_log", json(out, "data/neoforge/data_maps/block/strippables.json").getAsJsonObject("values")
                .getAsJsonObject("lostway:gloomwood_log").get("stripped_block").getAsString());
    }

    @Test
    void aBlockOrCreatureWithoutItsLootTableFailsTheRun(@TempDir Path out) {
        // An empty RegistryAccess, already completed, serves as the registry lookup for both loot
        // runs.
        CompletableFuture<net.minecraft.core.HolderLookup.Provider> lookup = CompletableFuture.completedFuture(new RegistryAccess.ImmutableRegistryAccess(List.of()));
        // A SelvaLoot whose add skips duckweed, so the run's check finds a mod block with no
        // table.
        LootTableProvider blocchi = new LootTableProvider(new PackOutput(out), Set.of(), List.of(new LootTableProvider.SubProviderEntry(r -> new SelvaLoot(r) {
            @Override
            protected void add(Block blocco, LootTable.Builder tabella) {
                if (blocco != ModBlocks.DUCKWEED.get()) super.add(blocco, tabella);
            }
        }, LootContextParamSets.BLOCK)), lookup);
        // join wraps the run's failure in CompletionException; its cause's message must name the
        // missing table id.
        Throwable e = assertThrows(CompletionException.class, () -> blocchi.run(CachedOutput.NO_CACHE).join()).getCause();
        assertTrue(e.getMessage().contains("lostway:blocks/duckweed"), e.getMessage());
        // The same for creatures: a SelvaLootCreature that skips the snail, whose table must then
        // be named.
        LootTableProvider creature = new LootTableProvider(new PackOutput(out), Set.of(), List.of(new LootTableProvider.SubProviderEntry(r -> new SelvaLootCreature(r) {
            @Override
            protected void add(EntityType<?> tipo, LootTable.Builder tabella) {
                if (tipo != ModEntities.SNAIL.get()) super.add(tipo, tabella);
            }
        }, LootContextParamSets.ENTITY)), lookup);
        e = assertThrows(CompletionException.class, () -> creature.run(CachedOutput.NO_CACHE).join()).getCause();
        assertTrue(e.getMessage().contains("lostway:entities/snail"), e.getMessage());
    }

    @Test
    void onlyEntriesInTheGivenNamespacesAreWritten(@TempDir Path out) {
        // Two damage types share the path thorn, one in lostway and one in the default minecraft
        // namespace.
        RegistrySetBuilder registri = new RegistrySetBuilder().add(Registries.DAMAGE_TYPE, c -> {
            c.register(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("lostway", "thorn")), new DamageType("thorn", 0.2F));
            c.register(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace("thorn")), new DamageType("thorn", 0.2F));
        });
        // Only lostway is given as a namespace, so only its thorn file may be written.
        new DatapackBuiltinEntriesProvider(new PackOutput(out), CompletableFuture.completedFuture(new RegistryAccess.ImmutableRegistryAccess(List.of())),
                registri, Set.of("lostway")).run(CachedOutput.NO_CACHE).join();
        assertTrue(Files.exists(out.resolve("data/lostway/damage_type/thorn.json")));
        assertFalse(Files.exists(out.resolve("data/minecraft/damage_type/thorn.json")));
    }

    @Test
    void theStartBindsTheGeneratedAndTheGamesTags() {
        // The mod's block tags, as its data generation wrote them into the build, and the game's own members.
        assertTrue(ModBlocks.GLOOM_MOSS.get().defaultBlockState().is(BlockTags.DIRT));
        assertTrue(Blocks.GRASS_BLOCK.defaultBlockState().is(BlockTags.DIRT));
        // Tags named inside tags: logs holds logs_that_burn, which holds lostway:gloomwood_logs.
        assertTrue(ModBlocks.GLOOMWOOD.legno.get().defaultBlockState().is(BlockTags.LOGS));
        assertFalse(ModBlocks.GLOOMWOOD.assi.get().defaultBlockState().is(BlockTags.LOGS));
        // The level's damage types.
        assertTrue(Launcher.level.damageSources().source(Graffio.ROVO).is(DamageTypeTags.NO_KNOCKBACK));
    }
}
