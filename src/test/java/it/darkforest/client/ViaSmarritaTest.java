/*
 * Checks what being deep in the thicket changes on the client: the depth that ViaSmarrita
 * measures, the F3 text, compass needles and map markers. Each test places the player with the
 * base class's helpers, paints a biome square around him and calls misura so the depth is taken on
 * a measuring tick. It then probes the debug-text event, the "angle" item property and a map
 * stored under id 6000. The after-each step clears the death location and that map so that no test
 * sees another's.
 */
package it.darkforest.client;

import static org.junit.jupiter.api.Assertions.*;

import it.darkforest.DarkForestConfig;
import it.darkforest.entity.Cervo;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModEntities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Lost deep in the thicket, F3 hides the coordinates, compasses and map markers spin. */
class ViaSmarritaTest extends Selva {
    /**
     * Fixed F3 text, as if written at (6000.5, 64, 3000.5); it is never read from the player, so
     * the same lists serve the tests at z 3300 and 3600. Handlers are expected to leave it
     * unchanged, or to replace only the coordinate parts with "???".
     */
    private static final List<String> SINISTRA = List.of("Minecraft 1.21.1 (1.21.1/vanilla)", "XYZ: 6000.500 / 64.00000 / 3000.500",
            "Block: 6000 64 3000 [0 0 0]", "Chunk: 375 4 187 [0 0 in r.11.5.mca]", "Facing: south (Towards positive Z) (0.0 / 0.0)",
            "Biome: lostway:deep_wood");
    private static final List<String> DESTRA = List.of("§nTargeted Block: 6000, 63, 3001", "minecraft:grass_block");

    @AfterEach
    void dopo() {
        // Without this, the recovery compass in the next test would still have a target.
        MC.player.setLastDeathLocation(Optional.empty());
        MC.level.mapData.remove(new MapId(6000));
    }

    /**
     * Posts the event on mutable copies, because the List.of constants would throw if a handler
     * edited them. Both edited lists come back together, so one equality check covers the whole
     * screen.
     */
    private static List<List<String>> f3() {
        List<String> sinistra = new ArrayList<>(SINISTRA);
        List<String> destra = new ArrayList<>(DESTRA);
        NeoForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(sinistra, destra));
        return List.of(sinistra, destra);
    }

    /** The needle now and one tick later: the same when it points, not when it spins. */
    private static boolean gira(Item bussola, LivingEntity chi) {
        ItemStack stack = new ItemStack(bussola);
        // The vanilla "angle" property is what the game reads to draw the needle of both compass
        // kinds.
        var ago = ItemProperties.getProperty(stack, ResourceLocation.withDefaultNamespace("angle"));
        float prima = ago.call(stack, MC.level, chi, 0);
        // Only game time moves between the two reads; the holder and the target stay put, so a
        // needle that points gives the same angle twice.
        MC.level.setGameTime(MC.level.getGameTime() + 1);
        return ago.call(stack, MC.level, chi, 0) != prima;
    }

    /** A map on the client with the player's marker and a red X. */
    private static MapItemSavedData mappa(byte giro) {
        MapItemSavedData mappa = new MapItemSavedData();
        // Player marker at the map's centre, with the rotation under test; the red X is a second
        // marker that must never turn.
        mappa.decorations.put("player", new MapDecoration(MapDecorationTypes.PLAYER, (byte) 0, (byte) 0, giro, Optional.empty()));
        mappa.decorations.put("x", new MapDecoration(MapDecorationTypes.RED_X, (byte) 9, (byte) 9, (byte) 0, Optional.empty()));
        // Storing the map in the client level's map data is what lets the render-frame handler
        // find it.
        MC.level.mapData.put(new MapId(6000), mappa);
        return mappa;
    }

    private static Set<Byte> giri(MapItemSavedData mappa) {
        Set<Byte> giri = new HashSet<>();
        // Forty frames at day times 0, 10, … 390. Each frame collects the player marker's rotation
        // and checks that the red X still has rotation 0.
        for (long t = 0; t < 400; t += 10) {
            MC.level.setDayTime(t);
            NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
            giri.add(mappa.decorations.get("player").rot());
            assertEquals(0, mappa.decorations.get("x").rot());
        }
        return giri;
    }

    @Test
    void lostDeepInTheThicket() {
        vai(6000.5, 64, 3000.5);
        // An 81 by 81 square of deep wood, with the player at its centre.
        bioma(ModBiomes.SELVA_FITTA, 6000, 3000, 40);
        misura();
        // The first ring out of the thicket is 44 blocks out.
        assertEquals(44 / 64f, ViaSmarrita.profondita());
        // Only the coordinate parts become "???"; the version line, the biome line and the block
        // id are kept.
        assertEquals(List.of(List.of("Minecraft 1.21.1 (1.21.1/vanilla)", "XYZ: ???", "Block: ???", "Chunk: ???", "Facing: ???",
                "Biome: lostway:deep_wood"), List.of("§nTargeted Block: ???", "minecraft:grass_block")), f3());
        MC.player.setLastDeathLocation(Optional.of(GlobalPos.of(MC.level.dimension(), new BlockPos(6100, 64, 3000))));
        assertTrue(gira(Items.COMPASS, MC.player));
        assertTrue(gira(Items.RECOVERY_COMPASS, MC.player));
        MapItemSavedData mappa = mappa((byte) 0);
        // A marker that keeps pointing would give one rotation across the 40 frames; more than
        // four shows it is turning.
        assertTrue(giri(mappa).size() > 4);
        // Out of the wood, the depth waits for the next tenth tick.
        vai(6000.5, 64, 3150.5);
        // A plain tick is not a measuring tick, so the old depth stays.
        ticks(1);
        assertEquals(44 / 64f, ViaSmarrita.profondita());
        misura();
        assertEquals(0f, ViaSmarrita.profondita());
    }

    @Test
    void lostFromSixteenBlocksInAndNotOutside() {
        MC.player.setLastDeathLocation(Optional.of(GlobalPos.of(MC.level.dimension(), new BlockPos(6100, 64, 3300))));
        MapItemSavedData mappa = mappa((byte) 3);
        // Outside the woods, then 12 blocks in: found.
        for (int lato : new int[] {-1, 11}) {
            vai(6000.5, 64, 3300.5);
            // The first pass paints nothing. The second paints columns 5989–6011, so column 6012
            // is the first outside, 12 blocks from the player: 12 / 64 = 0.1875.
            if (lato > 0) bioma(ModBiomes.ROVI, 6000, 3300, lato);
            misura();
            assertEquals(lato > 0 ? 12 / 64f : 0f, ViaSmarrita.profondita());
            // Not lost: F3 is unchanged, both needles hold still, and the marker keeps rotation 3
            // in every frame.
            assertEquals(List.of(SINISTRA, DESTRA), f3());
            assertFalse(gira(Items.COMPASS, MC.player));
            assertFalse(gira(Items.RECOVERY_COMPASS, MC.player));
            assertEquals(Set.of((byte) 3), giri(mappa));
        }
        // 16 blocks in: lost.
        bioma(ModBiomes.ROVI, 6000, 3300, 12);
        misura();
        // 16 / 64 = 0.25.
        assertEquals(0.25f, ViaSmarrita.profondita());
        assertNotEquals(List.of(SINISTRA, DESTRA), f3());
        assertTrue(gira(Items.COMPASS, MC.player));
        // Any other holder is lost wherever it stands in the thicket, even at its edge.
        Cervo cervo = new Cervo(ModEntities.DEER.get(), MC.level);
        // Column 6012 is the last painted column, the square's edge.
        cervo.setPos(6012.5, 64, 3300.5);
        assertTrue(gira(Items.COMPASS, cervo));
        // Column 6013 lies just past the painted square.
        cervo.setPos(6013.5, 64, 3300.5);
        assertFalse(gira(Items.COMPASS, cervo));
    }

    /** In the game the two fields that the spinning markers write are not public: the mod's access transformer opens them. */
    @Test
    void accessTransformerOpensTheMapFields() throws java.io.IOException {
        ClassLoader cl = getClass().getClassLoader();
        // The mod manifest must point to the access-transformer file, and that file must hold
        // exactly these two lines.
        assertTrue(new String(cl.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes())
                .contains("[[accessTransformers]]\nfile = \"META-INF/accesstransformer.cfg\""));
        assertEquals(List.of("public net.minecraft.client.multiplayer.ClientLevel mapData",
                "public net.minecraft.world.level.saveddata.maps.MapItemSavedData decorations"),
                new String(cl.getResourceAsStream("META-INF/accesstransformer.cfg").readAllBytes()).lines().toList());
    }

    @Test
    void coordinatesShownWhenTheConfigSaysSo() {
        vai(6000.5, 64, 3600.5);
        bioma(ModBiomes.VALLE_NEBBIA, 6000, 3600, 40);
        misura();
        // Restored in finally so the hiding stays on for later tests even if the assertion fails.
        DarkForestConfig.NASCONDI_COORDINATE.set(false);
        try {
            assertEquals(List.of(SINISTRA, DESTRA), f3());
        } finally {
            DarkForestConfig.NASCONDI_COORDINATE.set(true);
        }
        // The coordinates are hidden again once the setting is back on, so the player is indeed
        // lost in this biome.
        assertNotEquals(List.of(SINISTRA, DESTRA), f3());
    }
}
