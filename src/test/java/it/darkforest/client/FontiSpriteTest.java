/*
 * Checks the sprite sources named by the block atlas and the spotted armour texture of the lonza
 * boots, one pixel of row 0 at a time. Sprites are looked up by lostway id in the block atlas that
 * Launcher.atlases holds, and rgba unpacks each pixel into red, green, blue and alpha. The armour
 * test asks the boots for their armour texture, expects the id Maculato.ARMATURA backed by a
 * DynamicTexture, and checks that a second request reuses that texture while one after a resource
 * reload gets a new one. The last test runs each source on a texture that does not exist.
 */
package it.darkforest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.NativeImage;

import it.darkforest.registry.ModItems;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

/**
 * The sprite sources named by the shipped block atlas make their sprites from the game's textures
 * (tiny images the stand-in holds), and the atlas and the lonza boots' armour texture are made again after a reload.
 */
class FontiSpriteTest extends Selva {
    private static ResourceLocation lw(String path) {
        return ResourceLocation.fromNamespaceAndPath("lostway", path);
    }

    private static NativeImage sprite(String id) {
        // The atlas map is keyed by sprite id; an id it does not hold gives null and the call on
        // it throws, failing the test.
        return Launcher.atlases.get(ResourceLocation.withDefaultNamespace("blocks")).get(lw(id)).getOriginalImage();
    }

    /** Red, green, blue, alpha of a pixel. */
    private static int[] rgba(NativeImage immagine, int x) {
        int c = immagine.getPixelRGBA(x, 0);
        // getPixelRGBA packs red in the lowest byte and alpha in the highest; the unsigned shift
        // keeps alpha at 255 rather than -1.
        return new int[] {c & 0xFF, c >> 8 & 0xFF, c >> 16 & 0xFF, c >>> 24};
    }

    private static ResourceLocation armatura() {
        // The armour layer passed in is lostway:lonza, the texture asked for is the feet slot's,
        // and the final false is the inner-model flag.
        return ModItems.LONZA_BOOTS.get().getArmorTexture(new ItemStack(ModItems.LONZA_BOOTS.get()), MC.player, EquipmentSlot.FEET,
                new ArmorMaterial.Layer(lw("lonza")), false);
    }

    @Test
    void spriteSourcesMakeTheirSpritesAndTheArmourIsRemade() {
        Map<ResourceLocation, SpriteContents> atlante = Launcher.atlases.get(ResourceLocation.withDefaultNamespace("blocks"));
        // Set equality fails on a missing sprite and on any extra one.
        assertEquals(Set.of(lw("block/golden/short_grass"), lw("block/golden/tall_grass_bottom"), lw("block/golden/tall_grass_top"),
                lw("block/bramble_web"), lw("item/lonza_boots")), atlante.keySet());
        assertArrayEquals(new int[] {118, 80, 22, 255}, rgba(sprite("block/golden/short_grass"), 0));
        assertArrayEquals(new int[] {110, 36, 63, 255}, rgba(sprite("block/bramble_web"), 4));
        assertArrayEquals(new int[] {40, 40, 40, 255}, rgba(sprite("item/lonza_boots"), 0));
        // The armour: the leather layer's two white pixels become a black spot and tawny.
        ResourceLocation id = armatura();
        assertEquals(Maculato.ARMATURA, id);
        DynamicTexture texture = (DynamicTexture) MC.getTextureManager().getTexture(id);
        assertArrayEquals(new int[] {40, 40, 40, 255}, rgba(texture.getPixels(), 0));
        assertArrayEquals(new int[] {252, 190, 90, 255}, rgba(texture.getPixels(), 1));
        // A second request must leave the registered texture in place, the very same object.
        armatura();
        assertSame(texture, MC.getTextureManager().getTexture(id));
        // After the reload the atlas holds the same ids, and the next request registers a new
        // texture object under the same id.
        Launcher.reloadResources();
        assertEquals(atlante.keySet(), Launcher.atlases.get(ResourceLocation.withDefaultNamespace("blocks")).keySet());
        armatura();
        assertNotSame(texture, MC.getTextureManager().getTexture(id));
    }

    @Test
    void goldenShadowsBelowLuminance100AndPeaksAbove190() {
        NativeImage oro = sprite("block/golden/short_grass");
        assertArrayEquals(new int[] {118, 80, 22, 255}, rgba(oro, 0));
        // Pixels 1 to 3 grow steadily redder from the shadow colour of pixel 0.
        assertTrue(rgba(oro, 1)[0] > 118 && rgba(oro, 2)[0] > rgba(oro, 1)[0] && rgba(oro, 3)[0] > rgba(oro, 2)[0]);
        // Pixel 3 must still fall short of the (255, 236) peak in red or green, so it lies below
        // the peak threshold.
        assertTrue(rgba(oro, 3)[0] < 255 || rgba(oro, 3)[1] < 236);
        // The alpha is kept.
        assertArrayEquals(new int[] {255, 236, 130, 128}, rgba(oro, 4));
    }

    @Test
    void brambleTintOnlyBelowLuminance238AndAtMost90Percent() {
        NativeImage rovi = sprite("block/bramble_web");
        // Pixel 0 is left as it was: its value of 239 is above the threshold of 238.
        assertArrayEquals(new int[] {239, 239, 239, 255}, rgba(rovi, 0));
        int[] appena = rgba(rovi, 1);
        // Pixel 1 is only just below the threshold, so its red drops only a few steps from grey.
        assertTrue(appena[0] < 237 && appena[0] > 230, appena[0] + "");
        // The share of the way to (0x7A, 0x28, 0x46): under 0.9 above luminance 196, 0.9 below.
        assertTrue((rgba(rovi, 2)[1] - 197) / (40f - 197) < 0.89f);
        assertEquals(0.9f, (rgba(rovi, 3)[1] - 195) / (40f - 195), 0.01f);
        assertArrayEquals(new int[] {110, 36, 63, 255}, rgba(rovi, 4));
    }

    @Test
    void spotsByCellAndDarkBelowLuminance022() throws IOException {
        NativeImage macchie = sprite("item/lonza_boots");
        // Pixels 1, 2 and 3 come out dark, middle and light.
        assertArrayEquals(new int[] {58, 38, 20, 255}, rgba(macchie, 1));
        assertArrayEquals(new int[] {199, 116, 10, 255}, rgba(macchie, 2));
        assertArrayEquals(new int[] {252, 190, 90, 255}, rgba(macchie, 3));
        // Cell 7 holds a brown spot; a transparent pixel is left as it is.
        assertArrayEquals(new int[] {108, 79, 42, 255}, rgba(macchie, 7));
        // Pixel 4 is transparent in the vanilla leather boots texture and must be copied across
        // unchanged.
        NativeImage cuoio = NativeImage.read(Launcher.assets.open(ResourceLocation.withDefaultNamespace("textures/item/leather_boots.png")));
        assertEquals(cuoio.getPixelRGBA(4, 0), macchie.getPixelRGBA(4, 0));
    }

    @Test
    void aMissingTextureGivesNoSprite() {
        ResourceLocation manca = ResourceLocation.withDefaultNamespace("block/missing");
        // Each of the three sources points at minecraft:block/missing; var lets the one loop hold
        // the three types.
        for (var fonte : List.of(new OroSpriteSource(List.of(manca)), new RagnatelaSpriteSource(manca), new Maculato(manca, lw("item/x")))) {
            // The sink fails the test if any source puts out a sprite.
            fonte.run(Launcher.assets, (id, sprite) -> fail(id.toString()));
        }
    }
}
