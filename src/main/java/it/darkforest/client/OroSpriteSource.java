package it.darkforest.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.darkforest.DarkForest;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.FastColor;

/**
 * Crea le versioni dorate delle texture indicate, tingendole in oro secondo la
 * luminosità di ogni pixel: dalle ombre calde fino ai punti più chiari.
 *
 * <p>Lo sprite dorato prende il nome {@code lostway:block/golden/...} al posto
 * di {@code block/...}; la texture di partenza non viene modificata.
 */
public record OroSpriteSource(List<ResourceLocation> textures) implements SpriteSource {

    public static final MapCodec<OroSpriteSource> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.list(ResourceLocation.CODEC).fieldOf("textures").forGetter(OroSpriteSource::textures))
            .apply(i, OroSpriteSource::new));

    public static final SpriteSourceType TYPE = new SpriteSourceType(CODEC);

    /** Tavolozza oro: {luminosità, R, G, B} da ombra a picco di luce. */
    private static final float[][] TINTE = {
            {0.00f, 118f, 80f, 22f},   // ombra calda
            {0.35f, 180f, 130f, 32f},  // scuro
            {0.55f, 214f, 166f, 42f},  // medio
            {0.75f, 240f, 204f, 70f},  // chiaro
            {1.00f, 255f, 236f, 130f}, // punte luminose
    };

    /** Il nome dello sprite dorato: {@code block/...} diventa {@code lostway:block/golden/...}. */
    public static ResourceLocation nomeDorato(ResourceLocation originale) {
        // Only a leading "block/" is rewritten; any other path keeps its shape, and the original
        // namespace is always replaced by "lostway", so equal paths from different namespaces get
        // the same name.
        return ResourceLocation.fromNamespaceAndPath("lostway",
                originale.getPath().replaceFirst("^block/", "block/golden/"));
    }

    @Override
    public void run(ResourceManager resourceManager, SpriteSource.Output output) {
        for (ResourceLocation ts : this.textures) {
            // The converter turns the sprite id into its texture file path under textures/ with a
            // .png suffix; a missing file only logs a warning and skips that entry.
            Optional<Resource> risorsa = resourceManager.getResource(TEXTURE_ID_CONVERTER.idToFile(ts));
            if (risorsa.isEmpty()) {
                DarkForest.LOGGER.warn("Erba dorata: texture non trovata {}", ts);
                continue;
            }
            ResourceLocation nome = nomeDorato(ts);
            output.add(nome, caricatore -> caricatore.loadSprite(nome, risorsa.get(),
                    (id, fotogramma, piena, metadati) -> {
                        // mappedCopy builds a new image, so the loaded one is closed right after,
                        // as only the tinted copy is kept by the sprite.
                        NativeImage tinta = piena.mappedCopy(OroSpriteSource::indora);
                        piena.close();
                        return new SpriteContents(id, fotogramma, tinta, metadati);
                    }));
        }
    }

    /** ABGR a un colore oro secondo la luminosità del pixel, alpha intatta. */
    static int indora(int abgr) {
        // The weights sum to 1, so lum stays in 0..255.
        float lum = FastColor.ABGR32.red(abgr) * 0.30f + FastColor.ABGR32.green(abgr) * 0.59f
                + FastColor.ABGR32.blue(abgr) * 0.11f;
        // Spingiamo la luminosità 100-190 su 0-1: così anche le aree
        // scure hanno un oro visibile e le chiare salgono fino alle punte luminose.
        float t = Math.min(1f, Math.max(0f, (lum - 100f) / 90f));
        for (int i = 0; i < TINTE.length - 1; i++) {
            float[] a = TINTE[i];
            float[] b = TINTE[i + 1];
            // Since t is clamped to 0..1 and the last key is 1.00, some segment always matches. A
            // t of 0.5 lands in 0.35..0.55 with u = 0.75, giving R 206, G 157, B 40.
            if (t <= b[0]) {
                float u = (t - a[0]) / (b[0] - a[0]);
                // Arguments go alpha, blue, green, red, hence palette indices 3, 2, 1.
                return FastColor.ABGR32.color(FastColor.ABGR32.alpha(abgr),
                        Math.round(a[3] + (b[3] - a[3]) * u),
                        Math.round(a[2] + (b[2] - a[2]) * u),
                        Math.round(a[1] + (b[1] - a[1]) * u));
            }
        }
        float[] c = TINTE[TINTE.length - 1];
        return FastColor.ABGR32.color(FastColor.ABGR32.alpha(abgr), (int) c[3], (int) c[2], (int) c[1]);
    }

    @Override
    public SpriteSourceType type() {
        return TYPE;
    }
}
