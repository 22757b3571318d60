/*
 * Checks the beast compass on the client: the vanilla "angle" item property that turns its needle,
 * the model override that angle selects, the textures those models name, and the tint of the
 * needle layer. Each test calls via first, builds a compass stack whose component holds a beast id
 * and an optional den, and reads the angle the way the item renderer would. The angle is eased
 * between readings, so the first reading after via is compared exactly and later ones after a
 * sleep are compared with one eased step.
 */
package it.darkforest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.darkforest.item.BussolaFiere;
import it.darkforest.registry.ModComponenti;
import it.darkforest.registry.ModItems;

import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The beast compass's needle turns toward the den, tinted in the beast's colour. */
class AgoDivinoTest extends Selva {
    /** Logs out (the needles are forgotten) and stands at (6000.5, 64, 5000.5) facing south. */
    private static void via() {
        // Posting LoggingOut first keeps a needle angle eased in an earlier test from carrying
        // into this one.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        vai(6000.5, 64, 5000.5);
    }

    private static ItemStack bussola(String fiera, Optional<GlobalPos> tana) {
        ItemStack stack = new ItemStack(ModItems.BEAST_COMPASS.get());
        // The component value pairs the beast id with the den; an empty Optional means no den is
        // known.
        stack.set(ModComponenti.BUSSOLA.get(), new BussolaFiere.Stato(fiera, tana));
        return stack;
    }

    private static Optional<GlobalPos> tana(int x, int z) {
        // The den goes in the level's current dimension at y 64, the height via stands the player
        // at.
        return Optional.of(GlobalPos.of(MC.level.dimension(), new BlockPos(x, 64, z)));
    }

    private static float ago(ItemStack stack) {
        // The property is read with seed 0 and gives a fraction of a full turn, such as the 0.75
        // and 0.375 asserted below.
        return ItemProperties.getProperty(stack, ResourceLocation.withDefaultNamespace("angle")).call(stack, MC.level, MC.player, 0);
    }

    private static JsonObject json(String percorso) throws IOException {
        // orElseThrow fails the test if the asset is not shipped, and try-with-resources closes
        // the reader.
        try (Reader reader = Launcher.assets.getResource(ResourceLocation.fromNamespaceAndPath("lostway", percorso)).orElseThrow().openAsReader()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static boolean texture(JsonObject modello, String strato) {
        // A texture id in a model may carry its own namespace; parse keeps it, and the file is
        // looked for at textures/<path>.png there.
        ResourceLocation t = ResourceLocation.parse(modello.getAsJsonObject("textures").get(strato).getAsString());
        return Launcher.assets.getResource(ResourceLocation.fromNamespaceAndPath(t.getNamespace(), "textures/" + t.getPath() + ".png")).isPresent();
    }

    @Test
    void needlePointsAtTheDenInTheBeastsColour() throws IOException {
        via();
        ItemStack stack = bussola("lonza", tana(6100, 5000));
        // The den lies east: on the left of a player facing south.
        float angolo = ago(stack);
        // A 1e-6 tolerance means this first reading is not eased from any earlier angle.
        assertEquals(0.75f, angolo, 1e-6);
        // The item model's overrides pick the needle frame as the game does: the last one reached.
        String scelto = null;
        // Each override whose angle predicate is at or below the needle overwrites scelto, so the
        // last such entry wins; if none qualifies scelto stays null and the next assert fails.
        for (JsonElement o : json("models/item/beast_compass.json").getAsJsonArray("overrides")) {
            if (o.getAsJsonObject().getAsJsonObject("predicate").get("angle").getAsFloat() <= angolo) {
                scelto = o.getAsJsonObject().get("model").getAsString();
            }
        }
        assertEquals("lostway:item/beast_compass_6", scelto);
        JsonObject modello = json("models/item/beast_compass_6.json");
        // layer0 and layer1 of the chosen frame must each resolve to a shipped png.
        assertTrue(texture(modello, "layer0") && texture(modello, "layer1"));
        assertTrue(texture(json("models/item/wood_memento.json"), "layer0"));
        // The needle layer takes the lonza's gold, pulsing between 70% and 100%.
        ItemColor colore = Launcher.itemColors.get(ModItems.BEAST_COMPASS.get());
        // Tint index 0 returns -1, all four bytes 0xFF, which leaves the base layer untinted.
        assertEquals(-1, colore.getColor(stack, 0));
        int c = colore.getColor(stack, 1);
        // The pulse scales red, green and blue together, so green and blue are checked as ratios
        // to red, while red itself must lie between 70% of 0xFF (less 1 for rounding) and 0xFF.
        int r = c >> 16 & 0xFF;
        // The unsigned shift reads alpha as 255 rather than a negative number.
        assertEquals(0xFF, c >>> 24);
        assertTrue(r >= 0xFF * 0.7 - 1 && r <= 0xFF);
        assertEquals(0xD4 / 255f, (c >> 8 & 0xFF) / (float) r, 0.01);
        assertEquals(0x48 / 255f, (c & 0xFF) / (float) r, 0.01);
    }

    @Test
    void needleWandersWithoutADenInThisDimension() throws InterruptedException {
        ResourceKey<Level> nether = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
        // Two cases with no den in the player's dimension: no den at all, and a den at the same x
        // and z but in the nether.
        for (Optional<GlobalPos> tana : List.of(Optional.<GlobalPos>empty(), Optional.of(GlobalPos.of(nether, new BlockPos(6100, 64, 5000))))) {
            via();
            ItemStack stack = bussola("lion", tana);
            float prima = ago(stack);
            // The wandering needle moves with elapsed time, so readings 100 ms apart must differ.
            Thread.sleep(100);
            float dopo = ago(stack);
            assertNotEquals(prima, dopo);
            // It must not settle on the 0.75 that a den at these x and z would give in this
            // dimension.
            assertNotEquals(0.75f, dopo);
            // The lion's red.
            int c = Launcher.itemColors.get(ModItems.BEAST_COMPASS.get()).getColor(stack, 1);
            assertEquals(0x4A / 255f, (c >> 8 & 0xFF) / (float) (c >> 16 & 0xFF), 0.01);
        }
    }

    @Test
    void needleTurnsTheShortWay() throws InterruptedException {
        via();
        // North-west of a player facing south: 0.375 turns.
        assertEquals(0.375f, ago(bussola("she_wolf", tana(5900, 4900))), 1e-6);
        // The sleep is longer than the 0.25 s used in the step formula, so the next reading takes
        // exactly one full step.
        Thread.sleep(300);
        // South-west: 0.125, a quarter turn back rather than three on; one step closes 1 - e^(-0.25 * 7) of it.
        float passo = 1 - (float) Math.exp(-0.25 * 7);
        // Worked: passo = 1 - e^-1.75 ≈ 0.826, so the needle goes from 0.375 to about 0.375 - 0.25
        // * 0.826 ≈ 0.168; turning the long way would have raised it instead.
        assertEquals(0.375f - 0.25f * passo, ago(bussola("she_wolf", tana(5900, 5100))), 1e-4);
    }
}
