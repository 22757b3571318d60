package it.darkforest.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.darkforest.DarkForest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.FastColor;

/**
 * Sorgente di sprite che ricolora una texture a chiazze, come il manto
 * della lonza.
 */
public record Maculato(ResourceLocation texture, ResourceLocation sprite) implements SpriteSource {

    /**
     * Both fields are required; a sprite source entry missing either one fails to decode.
     */
    public static final MapCodec<Maculato> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("texture").forGetter(Maculato::texture),
            ResourceLocation.CODEC.fieldOf("sprite").forGetter(Maculato::sprite)
    ).apply(instance, Maculato::new));

    public static final SpriteSourceType TYPE = new SpriteSourceType(CODEC);

    @Override
    public void run(ResourceManager resourceManager, Output output) {
        // TEXTURE_ID_CONVERTER maps the id to its file under textures/ with a .png extension.
        Optional<Resource> risorsa = resourceManager.getResource(TEXTURE_ID_CONVERTER.idToFile(texture));
        // A missing texture only logs a warning; no sprite is added, so the atlas simply lacks it.
        if (risorsa.isEmpty()) {
            DarkForest.LOGGER.warn("Calzari della lonza: texture non trovata {}", texture);
            return;
        }
        // The image is recoloured when the atlas loads the sprite. The cell side is width / 16,
        // never below 1: a 64-pixel-wide image gives 4-pixel cells, and anything narrower than 16
        // gives 1.
        output.add(sprite, (SpriteResourceLoader caricatore) -> caricatore.loadSprite(sprite, risorsa.get(), (id, fotogramma, immagine, metadati) -> {
            // Celle delle chiazze larghe un sedicesimo dell'immagine.
            NativeImage maculata = maculata(immagine, Math.max(1, immagine.getWidth() / 16));
            // maculata() returns a new image, so the decoded source is no longer needed and its
            // native memory is released here.
            immagine.close();
            return new SpriteContents(id, fotogramma, maculata, metadati);
        }));
    }

    @Override
    public SpriteSourceType type() {
        return TYPE;
    }

    /**
     * Ricolora l'immagine pixel per pixel; {@code passo} è il lato in pixel
     * delle celle che condividono la stessa chiazza.
     */
    static NativeImage maculata(NativeImage sorgente, int passo) {
        int w = sorgente.getWidth();
        int h = sorgente.getHeight();
        NativeImage out = new NativeImage(w, h, true);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Integer division groups pixels into passo × passo cells that share the same spot
                // choice.
                out.setPixelRGBA(x, y, colora(sorgente.getPixelRGBA(x, y), x / passo, y / passo));
            }
        }
        return out;
    }

    /**
     * Sceglie il colore del pixel dalla sua luminosità e, per le chiazze,
     * dalla cella (x, y); l'alfa resta quella originale.
     */
    static int colora(int abgr, int x, int y) {
        int a = FastColor.ABGR32.alpha(abgr);
        // Fully transparent pixels are returned untouched, whatever their colour channels.
        if (a == 0) {
            return abgr;
        }
        int r = FastColor.ABGR32.red(abgr);
        int g = FastColor.ABGR32.green(abgr);
        int b = FastColor.ABGR32.blue(abgr);
        // Weighted luminance in 0..1; pure white gives 1.0.
        float luce = (0.3f * r + 0.59f * g + 0.11f * b) / 255f;
        int[] c;
        // Below 0.22 the colour is the same dark brown in every cell.
        if (luce < 0.22f) {
            // Zone scure: marrone scuro.
            c = new int[] {58, 38, 20};
        } else {
            // Chiazze pseudocasuali secondo la cella.
            int h = x * 73856093 ^ y * 19349663;
            // h can be negative, hence floorMod. Cells with h
            // a multiple of 21 are black, other multiples of 7 are brown. Cell (0, 0) has h = 0
            // and is black wherever it is bright enough.
            if (Math.floorMod(h, 7) == 0) {
                // Macchie nere o brune.
                c = Math.floorMod(h, 3) == 0 ? new int[] {40, 40, 40} : new int[] {108, 79, 42};
            } else {
                // Altrove un fulvo che schiarisce con la luminosità.
                float t = Math.min(1f, Math.max(0f, (luce - 0.3f) / 0.6f));
                // t is clamped to 0..1: luminance up to 0.3 gives (199, 116, 10), and 0.6 gives t
                // = 0.5, i.e. (226, 153, 50).
                c = new int[] {Math.round(199 + 53 * t), Math.round(116 + 74 * t), Math.round(10 + 80 * t)};
            }
        }
        // c holds red, green, blue, while ABGR32.color takes alpha then blue, green, red, hence
        // the reversed indices.
        return FastColor.ABGR32.color(a, c[2], c[1], c[0]);
    }

    /** La texture dell'armatura maculata, generata al primo uso. */
    public static final ResourceLocation ARMATURA =
            ResourceLocation.fromNamespaceAndPath("lostway", "textures/models/armor/lonza_layer_1.png");

    private static final ResourceLocation CUOIO =
            ResourceLocation.withDefaultNamespace("textures/models/armor/leather_layer_1.png");

    /**
     * Starts true so the first armatura() call builds the texture; RICARICA sets it again on every
     * resource reload.
     */
    private static boolean daRifare = true;

    /** Al ricaricamento delle risorse la texture dell'armatura va rigenerata. */
    public static final ResourceManagerReloadListener RICARICA =
            gestore -> daRifare = true;

    /**
     * Genera, se serve, la texture maculata a partire da quella del cuoio
     * e ne restituisce l'identificativo.
     */
    public static ResourceLocation armatura() {
        if (daRifare) {
            // The flag is cleared before reading, so a failed read is not retried until the next
            // reload, and ARMATURA is returned either way.
            daRifare = false;
            Minecraft mc = Minecraft.getInstance();
            try (InputStream in = mc.getResourceManager().open(CUOIO)) {
                // Cells are width / 64, never below 1; a 64-pixel-wide leather layer gets one cell
                // per pixel.
                NativeImage cuoio = NativeImage.read(in);
                // Celle delle chiazze larghe un sessantaquattresimo dell'immagine.
                NativeImage maculata = maculata(cuoio, Math.max(1, cuoio.getWidth() / 64));
                cuoio.close();
                mc.getTextureManager().register(ARMATURA, new DynamicTexture(maculata));
            } catch (IOException e) {
                DarkForest.LOGGER.warn("Calzari della lonza: non trovo {}", CUOIO, e);
            }
        }
        return ARMATURA;
    }
}
