/*
 * Builds one atlas sprite, lostway:block/bramble_web, from the configured texture. run looks the
 * texture file up and, when the atlas loads it, copies the full image pixel by pixel through
 * colora, which pulls darker pixels toward a dull red-violet and leaves bright ones unchanged. A
 * missing texture only logs a warning and adds no sprite.
 */
package it.darkforest.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.darkforest.DarkForest;

import java.util.Optional;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteSource;
import net.minecraft.client.renderer.texture.atlas.SpriteSourceType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.FastColor;

/**
 * Crea lo sprite {@code block/bramble_web}: la ragnatela dei rovi, tinta di
 * rosso violaceo a partire dalla texture indicata, che non viene modificata.
 */
public record RagnatelaSpriteSource(ResourceLocation texture) implements SpriteSource {

    public static final MapCodec<RagnatelaSpriteSource> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.fieldOf("texture").forGetter(RagnatelaSpriteSource::texture))
            .apply(i, RagnatelaSpriteSource::new));

    /**
     * The atlas loader finds this source through TYPE, which reads the single "texture" field with
     * CODEC.
     */
    public static final SpriteSourceType TYPE = new SpriteSourceType(CODEC);

    public static final ResourceLocation NOME =
            ResourceLocation.fromNamespaceAndPath("lostway", "block/bramble_web");

    // Colore di arrivo: rosso spento venato di viola.
    private static final int R = 0x7A, G = 0x28, B = 0x46;

    @Override
    public void run(ResourceManager resourceManager, SpriteSource.Output output) {
        // The id is turned into its texture file path before the lookup.
        Optional<Resource> risorsa = resourceManager.getResource(TEXTURE_ID_CONVERTER.idToFile(this.texture));
        if (risorsa.isEmpty()) {
            DarkForest.LOGGER.warn("Ragnatela dei rovi: texture non trovata {}", this.texture);
            return;
        }
        output.add(NOME, caricatore -> caricatore.loadSprite(NOME, risorsa.get(),
                (id, fotogramma, piena, metadati) -> {
                    // The tinted copy becomes the sprite's image, and the original is closed right
                    // after because it is no longer used.
                    NativeImage colorata = piena.mappedCopy(RagnatelaSpriteSource::colora);
                    piena.close();
                    return new SpriteContents(id, fotogramma, colorata, metadati);
                }));
    }

    /** Più il pixel è scuro, più si avvicina al colore del rovo (al massimo al 90%); la seta più chiara resta intatta. */
    static int colora(int abgr) {
        int r = FastColor.ABGR32.red(abgr);
        int g = FastColor.ABGR32.green(abgr);
        int b = FastColor.ABGR32.blue(abgr);
        float lum = r * 0.30f + g * 0.59f + b * 0.11f;
        // A luminance of 238 or more gives weight 0, and 196 or less gives the full 0.90. Example:
        // a grey of 100 gives 0.90, so red becomes 100 + (122 - 100) * 0.9 ≈ 120.
        float peso = Math.min(1f, Math.max(0f, (238f - lum) / 42f)) * 0.90f;
        // Channels go in alpha, blue, green, red order, and the pixel's alpha is passed through
        // unchanged.
        return FastColor.ABGR32.color(FastColor.ABGR32.alpha(abgr),
                Math.round(b + (B - b) * peso),
                Math.round(g + (G - g) * peso),
                Math.round(r + (R - r) * peso));
    }

    @Override
    public SpriteSourceType type() {
        return TYPE;
    }
}
