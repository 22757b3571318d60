/*
 * Tints the client's view toward dawn colours when the player stands near any peak in Colli.noti,
 * and draws glowing columns over peaks that are far away. Each client tick, tick measures how
 * close the strongest peak is and eases the shared alba value toward that target, keeping the last
 * value in albaPrima so that alba(pt) can interpolate between ticks. The fog colour, the sky dome
 * drawn at the AFTER_SKY stage and the lightmap hook of the registered overworld effects all blend
 * toward the dawn palette by that intensity. The peak glows drawn at the AFTER_PARTICLES stage
 * fade out as it rises, and logging out clears the peak list and resets the intensity.
 */
package it.darkforest.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.darkforest.worldgen.Colli;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * L'ALBA DEL COLLE: vicino alle cime note dei colli il cielo si tinge d'alba.
 *
 * Solo estetica, tutta lato client:
 *  - IL CIELO: una cupola a strisce di colore, col sole appena sopra l'orizzonte.
 *  - LA NEBBIA: vira al colore d'alba.
 *  - LA LUCE: la lightmap si scalda.
 *  - LE CIME LONTANE: colonne di luce e aloni, che si spengono man mano che l'alba sale.
 */
public final class AlbaDelColle {

    // --- La tavolozza dell'alba ------------------------------------------------------

    private static final Vector3f ZENIT   = new Vector3f(0.30f, 0.37f, 0.66f); // zenit
    /**
     * These colours are the elevation bands that colore blends between: the horizon goes from
     * OVEST to EST, then climbs through MEZZO and ALTO to ZENIT, and fades to NEBBIA below the
     * horizon.
     */
    private static final Vector3f ALTO    = new Vector3f(0.58f, 0.52f, 0.76f); // viola
    private static final Vector3f MEZZO   = new Vector3f(0.96f, 0.62f, 0.64f); // rosa
    private static final Vector3f EST     = new Vector3f(1.00f, 0.76f, 0.42f); // oro, dove nasce il sole
    private static final Vector3f OVEST   = new Vector3f(0.86f, 0.55f, 0.64f); // orizzonte a ovest
    private static final Vector3f NEBBIA  = new Vector3f(1.00f, 0.72f, 0.60f); // basso, e colore della nebbia
    /**
     * cielo converts this to radians to aim the sun direction, which lies in the x–y plane on the
     * side colore treats as east.
     */
    private static final float SOLE_ALTEZZA = 5f;    // gradi sopra l'orizzonte
    private static final float CIELO_ALBA = 0.80f;
    private static final float PIEDE = 100;

    // tinta calda della luce del cielo nella lightmap
    private static final Vector3f TINTA = new Vector3f(1.06f, 0.92f, 0.84f);

    // --- Lo stato --------------------------------------------------------------------

    private static float alba;          // 0 = cieli qualunque, 1 = pieno colore di alba
    /**
     * Holds alba as it was at the start of the current tick, so it is the lerp source for partial
     * ticks.
     */
    private static float albaPrima;

    // --- I riflessi ------------------------------------------------------------------

    private static final RenderType CIELO = RenderType.create("lostway_dawn_sky",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 16384, false, false,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .setCullState(RenderStateShard.NO_CULL)
                    .createCompositeState(false));

    private static final RenderType BAGLIORE = RenderType.create("lostway_hill_glow",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 8192, false, false,
            RenderType.CompositeState.builder()
                    // fusione additiva, come quella dei fulmini
                    .setShaderState(RenderStateShard.RENDERTYPE_LIGHTNING_SHADER)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .setTransparencyState(RenderStateShard.LIGHTNING_TRANSPARENCY)
                    .setCullState(RenderStateShard.NO_CULL)
                    .createCompositeState(false));

    private AlbaDelColle() { }

    /** 0 = cieli qualunque … 1 = pieno colore di alba, interpolato tra i tick. */
    public static float alba(float pt) {
        // A pt of 0 gives the previous tick's value and a pt of 1 gives the current one, so the
        // colours move smoothly between ticks.
        return Mth.lerp(pt, albaPrima, alba);
    }

    // --- Il metronomo: quanto è vicina la cima più vicina ----------------------------

    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The old value is saved before alba changes, otherwise the partial-tick lerp would have
        // nothing to interpolate from.
        albaPrima = alba;

        // Both values are zeroed, not just alba, so that on rejoining nothing is interpolated from
        // a stale intensity.
        if (mc.level == null || mc.player == null) {
            albaPrima = 0;
            alba = 0;
            return;
        }

        Vec3 occhi = mc.player.getEyePosition();
        float voluta = 0;

        for (BlockPos cima : Colli.noti) {
            double dx = occhi.x - (cima.getX() + 0.5);
            double dz = occhi.z - (cima.getZ() + 0.5);
            // Only the horizontal distance is used here; height is judged separately through
            // sotto.
            double d = Math.sqrt(dx * dx + dz * dz);
            double sotto = cima.getY() - occhi.y;

            // pieno entro 24 blocchi dalla cima, e finché la cima non sta più di 14 blocchi sopra gli occhi
            float vicino = 1 - (float) Mth.smoothstep(Mth.clamp((float) (d - 24) / 28, 0, 1));
            // Example: a peak 24 blocks above the eyes gives (24-14)/20 = 0.5, and smoothstep(0.5)
            // = 0.5, so altezza = 0.5. A peak at or below the eyes clamps to 0, which gives
            // altezza 1, and 34 or more blocks above gives 0. Likewise vicino is 0.5 at d = 38 and
            // 0 from d = 52.
            float altezza = 1 - (float) Mth.smoothstep(Mth.clamp((float) (sotto - 14) / 20, 0, 1));
            // Taking the maximum means the strongest peak decides and overlapping peaks do not add
            // up. An empty list leaves voluta at 0, so the dawn fades away.
            voluta = Math.max(voluta, vicino * altezza);
        }

        // Exponential easing that closes 4% of the remaining gap each tick. Starting from 0 with a
        // target of 1, alba is about 1 - 0.96^20 ≈ 0.56 after 20 ticks.
        alba += (voluta - alba) * 0.04f;
        // Snaps to the target so alba really reaches 0. The fog and lightmap hooks skip their work
        // only when the intensity is not above 0.
        if (Math.abs(voluta - alba) < 0.002f) alba = voluta;
    }

    /** Alla partenza si dimentica tutto: l'alba va colta di nuovo. */
    public static void uscita(ClientPlayerNetworkEvent.LoggingOut event) {
        // With an empty list, bagliore returns at once and tick computes a target of 0.
        Colli.noti = List.of();
        albaPrima = 0;
        alba = 0;
    }

    // --- Nebbia ed effetti del cielo --------------------------------------------------

    /** La nebbia vira al colore d'alba. */
    public static void nebbia(ViewportEvent.ComputeFogColor event) {
        float intensita = alba((float) event.getPartialTick());
        // With no dawn the fog colour computed so far is left untouched.
        if (intensita <= 0) return;
        // Example: at intensity 0.5 a red of 0.6 becomes 0.6 + 0.5 × (1.0 - 0.6) = 0.8.
        event.setRed(Mth.lerp(intensita, event.getRed(), NEBBIA.x));
        event.setGreen(Mth.lerp(intensita, event.getGreen(), NEBBIA.y));
        event.setBlue(Mth.lerp(intensita, event.getBlue(), NEBBIA.z));
    }

    /** La cupola d'alba dopo il cielo, il bagliore delle cime dopo le particelle. */
    public static void disegna(RenderLevelStageEvent event) {
        // Other stages fall through and draw nothing.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) cielo(event);
        else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) bagliore(event);
    }

    // --- Il cielo: una cupola alta a strisce, e un sole che si accende ----------------

    private static void cielo(RenderLevelStageEvent event) {
        float intensita = alba(event.getPartialTick().getGameTimeDeltaPartialTick(false));
        // Below this faint level the dome would be close to invisible, so it is not drawn at all.
        if (intensita <= 0.003f) return;

        // A fresh stack is built from the event's model-view matrix with no camera translation, so
        // the dome stays centred on the viewer wherever they move.
        PoseStack pose = new PoseStack();
        pose.mulPose(event.getModelViewMatrix());
        // la cupola di raggio 64 portata a 2× la distanza di rendering
        float lontano = Minecraft.getInstance().gameRenderer.getRenderDistance() * 2 / 64f;
        pose.scale(lontano, lontano, lontano);
        Matrix4f m = pose.last().pose();

        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer v = buffer.getBuffer(CIELO);

        int lati = 36;
        // These 13 elevations form 12 bands from straight down to straight up. They are packed
        // closely near the horizon, where colore changes fastest, and each band is split into 36
        // slices of 10°.
        float[] gradi = { -90, -12, -4, 0, 3, 7, 12, 20, 30, 45, 62, 80, 90 };
        for (int g = 0; g < gradi.length - 1; g++) {
            for (int l = 0; l < lati; l++) {
                float b0 = l * Mth.TWO_PI / lati;
                float b1 = (l + 1) * Mth.TWO_PI / lati;
                // The four corners run along the lower edge and then back along the upper edge, so
                // each quad is wound consistently.
                vertCielo(v, m, gradi[g], b0, intensita);
                vertCielo(v, m, gradi[g], b1, intensita);
                vertCielo(v, m, gradi[g + 1], b1, intensita);
                vertCielo(v, m, gradi[g + 1], b0, intensita);
            }
        }

        // il sole, appena sopra l'orizzonte, verso l'oriente
        float sa = SOLE_ALTEZZA * Mth.DEG_TO_RAD;
        // The sun points along +x, where angle 0 gives cos = 1, the direction colore treats as
        // fully east.
        Vector3f sole = new Vector3f(Mth.cos(sa), Mth.sin(sa), 0);
        // Three layered discs: a wide faint glow whose rim is transparent, a brighter middle disc,
        // and a small core whose rim is as strong as its centre, so it reads as a solid sun.
        disco(v, m, sole, 16, new Vector3f(1.00f, 0.82f, 0.50f), 0.55f * intensita, 0);
        disco(v, m, sole, 7, new Vector3f(1.00f, 0.90f, 0.68f), 0.80f * intensita, 0.15f * intensita);
        disco(v, m, sole, 2.6f, new Vector3f(1.00f, 0.97f, 0.88f), intensita, intensita);

        // Flushing now draws the dome right at this stage instead of at some later batch flush.
        buffer.endBatch(CIELO);
    }

    private static void vertCielo(VertexConsumer v, Matrix4f m, float gradi, float angolo, float intensita) {
        // Converts elevation and azimuth to a unit direction, with azimuth 0 along +x and y rising
        // with elevation.
        float el = gradi * Mth.DEG_TO_RAD;
        float x = Mth.cos(el) * Mth.cos(angolo);
        float z = Mth.cos(el) * Mth.sin(angolo);
        float y = Mth.sin(el);
        Vector3f c = colore(gradi, Mth.cos(angolo)); // 1 oriente … -1 occidente
        v.addVertex(m, x * 64, y * 64, z * 64).setColor(c.x, c.y, c.z, intensita);
    }

    private static Vector3f colore(float gradi, float est) {
        // The east factor is mapped to 0..1 and squared, so gold gathers to the east. Due north or
        // south (est = 0) gets a 0.25 weight toward EST, and due west gets none.
        Vector3f orizzonte = new Vector3f(OVEST).lerp(EST, (est + 1) / 2 * ((est + 1) / 2));
        // Below the horizon the colour fades to NEBBIA, reaching it fully at -10°; at -4° the
        // weight is 0.4.
        if (gradi <= 0)  return new Vector3f(orizzonte).lerp(NEBBIA, Mth.clamp(-gradi / 10, 0, 1));
        // In the east the climb toward MEZZO is slowed by up to 40%. Example: at 7° with est = 1
        // the weight is 0.5 × 0.6 = 0.3, while in the west it is 0.5.
        if (gradi <= 14) return new Vector3f(orizzonte).lerp(MEZZO, gradi / 14 * (1 - Math.max(est, 0) * 0.4f));
        // From 14° to 40° the band goes from pink to violet; at 27° it is halfway.
        if (gradi <= 40) return new Vector3f(MEZZO).lerp(ALTO, (gradi - 14) / 26);
        // From 40° to the zenith at 90° it goes from violet to ZENIT.
        return new Vector3f(ALTO).lerp(ZENIT, (gradi - 40) / 50);
    }

    private static void disco(VertexConsumer v, Matrix4f m, Vector3f dir, float raggio,
                              Vector3f c, float centro, float bordo) {
        // Removing the part of world-up along dir leaves an up vector perpendicular to dir. For
        // this, dir must not point straight up or down, or the vector to normalise is zero.
        Vector3f su = new Vector3f(0, 1, 0).sub(new Vector3f(dir).mul(dir.y)).normalize();
        Vector3f lato = new Vector3f(dir).cross(su).normalize();
        // The tangent turns the angular radius into an offset at unit distance; 16° gives about
        // 0.287.
        float r = (float) Math.tan(raggio * Mth.DEG_TO_RAD); // raggio angolare in gradi

        int pezzi = 24;
        // The disc centre sits at distance 60, just inside the dome's radius of 64.
        Vector3f mezzo = new Vector3f(dir).mul(60);
        for (int i = 0; i < pezzi; i++) {
            float a0 = i * Mth.TWO_PI / pezzi;
            float a1 = (i + 1) * Mth.TWO_PI / pezzi;
            Vector3f punto0 = puntoDisco(dir, su, lato, r, a0);
            Vector3f punto1 = puntoDisco(dir, su, lato, r, a1);
            // Repeating the centre makes each quad a triangle. Alpha fades from centro at the
            // middle to bordo at the rim.
            v.addVertex(m, mezzo.x, mezzo.y, mezzo.z).setColor(c.x, c.y, c.z, centro);
            v.addVertex(m, mezzo.x, mezzo.y, mezzo.z).setColor(c.x, c.y, c.z, centro);
            v.addVertex(m, punto0.x, punto0.y, punto0.z).setColor(c.x, c.y, c.z, bordo);
            v.addVertex(m, punto1.x, punto1.y, punto1.z).setColor(c.x, c.y, c.z, bordo);
        }
    }

    private static Vector3f puntoDisco(Vector3f dir, Vector3f su, Vector3f lato, float r, float a) {
        // The rim point is scaled by 60 like the centre, so the disc lies at the same distance.
        return new Vector3f(dir).add(new Vector3f(su).mul(Mth.sin(a) * r))
                .add(new Vector3f(lato).mul(Mth.cos(a) * r)).mul(60);
    }

    // --- Il bagliore delle cime lontane -----------------------------------------------

    private static void bagliore(RenderLevelStageEvent event) {
        List<BlockPos> cime = Colli.noti;
        // Without peaks there is no buffer work and no flush.
        if (cime.isEmpty()) return;

        float pt = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        // Game time plus the partial tick, divided by 20, is a smooth time in seconds that drives
        // the flicker.
        float tempo = (Minecraft.getInstance().level.getGameTime() + pt) / 20;

        // The event's own stack is used, and each peak is translated relative to the camera, so
        // positions stay small near the viewer.
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer v = buffer.getBuffer(BAGLIORE);
        boolean qualcosa = false;

        for (BlockPos cima : cime) {
            // distanza da dove si guarda
            double dx = cima.getX() + 0.5 - cam.x;
            double dz = cima.getZ() + 0.5 - cam.z;
            float d = (float) Math.sqrt(dx * dx + dz * dz);

            // solo le cime oltre 100 blocchi, e si spegne man mano che l'alba sale
            float forza = (float) Mth.smoothstep(Mth.clamp((d - 100) / 60, 0, 1))
                    * (1 - alba(pt));
            // Example: at d = 130 the ramp is smoothstep(0.5) = 0.5, which is then scaled by 1 -
            // alba. Peaks within 100 blocks get 0 and peaks beyond 160 get full strength.
            if (forza <= 0.01f) continue;
            // The strength now pulses between 0.80 and 1.00 with a period of about 12.6 seconds.
            // The phase shifts with the peak's X, so peaks do not pulse in step.
            forza *= 0.90f + 0.10f * Mth.sin(tempo * 0.5f + cima.getX() * 0.01f);
            // The batch is flushed only if at least one peak added vertices.
            qualcosa = true;

            // Push and pop keep each peak's translation from piling onto the shared stack.
            pose.pushPose();
            // The base is centred on the peak block horizontally and sits at its Y.
            pose.translate(cima.getX() + 0.5 - cam.x, cima.getY() - cam.y, cima.getZ() + 0.5 - cam.z);
            Matrix4f m = pose.last().pose();

            // due colonne di luce sulla cima
            colonna(v, m, 3.5f, 150, new Vector3f(1.00f, 0.84f, 0.62f), 0.16f * forza);
            // The second column is wider, shorter and fainter, and wraps the first in a pinker
            // haze.
            colonna(v, m, 8.0f, 130, new Vector3f(1.00f, 0.62f, 0.66f), 0.07f * forza);

            // due aloni rivolti alla camera, col cuore caldo
            Vector3f sinistra = camera.getLeftVector();
            Vector3f su = camera.getUpVector();
            alone(v, m, 0, 22, 0, sinistra, su, 42, new Vector3f(1.00f, 0.78f, 0.60f), 0.30f * forza);
            alone(v, m, 0, 30, 0, sinistra, su, 115, new Vector3f(1.00f, 0.60f, 0.62f), 0.10f * forza);

            pose.popPose();
        }

        if (qualcosa) buffer.endBatch(BAGLIORE);
    }

    private static void colonna(VertexConsumer v, Matrix4f m, float raggio, float alta,
                                Vector3f c, float forza) {
        // 10 rings of 12 sides each; every ring is one quad strip around the column.
        int lati = 12, pezzi = 10;
        for (int p = 0; p < pezzi; p++) {
            float t0 = (float) p / pezzi, t1 = (float) (p + 1) / pezzi;
            // sfuma verso l'alto e si allarga salendo
            float a0 = profilo(t0) * forza, a1 = profilo(t1) * forza;
            for (int l = 0; l < lati; l++) {
                float b0 = l * Mth.TWO_PI / lati;
                float b1 = (l + 1) * Mth.TWO_PI / lati;
                // The radius grows by 60% from bottom to top; 3.5 becomes 5.6.
                float r0 = raggio * (1 + t0 * 0.6f), r1 = raggio * (1 + t1 * 0.6f);
                v.addVertex(m, Mth.cos(b0) * r0, t0 * alta, Mth.sin(b0) * r0).setColor(c.x, c.y, c.z, a0);
                v.addVertex(m, Mth.cos(b1) * r0, t0 * alta, Mth.sin(b1) * r0).setColor(c.x, c.y, c.z, a0);
                v.addVertex(m, Mth.cos(b1) * r1, t1 * alta, Mth.sin(b1) * r1).setColor(c.x, c.y, c.z, a1);
                v.addVertex(m, Mth.cos(b0) * r1, t1 * alta, Mth.sin(b0) * r1).setColor(c.x, c.y, c.z, a1);
            }
        }
    }

    /**
     * Example: t = 0 gives 0, t = 0.06 gives about 0.88, t = 0.5 gives 0.25 and t = 1 gives 0, so
     * the column is brightest just above its base and fades away at the top.
     */
    private static float profilo(float t) {
        // sale subito alla base, poi cala dolce verso l'alto
        return Mth.clamp(t / 0.06f, 0, 1) * (1 - t) * (1 - t);
    }

    private static void alone(VertexConsumer v, Matrix4f m, float x, float y, float z,
                              Vector3f sinistra, Vector3f su, float raggio, Vector3f c, float forza) {
        // A fan of 28 triangles, each stored as a quad with a repeated centre. Alpha goes from
        // forza at the centre to 0 at the rim, which softens the edge.
        int pezzi = 28;
        for (int i = 0; i < pezzi; i++) {
            float a0 = i * Mth.TWO_PI / pezzi, a1 = (i + 1) * Mth.TWO_PI / pezzi;
            v.addVertex(m, x, y, z).setColor(c.x, c.y, c.z, forza);
            v.addVertex(m, x, y, z).setColor(c.x, c.y, c.z, forza);
            v.addVertex(m, x + (sinistra.x * Mth.cos(a0) + su.x * Mth.sin(a0)) * raggio,
                    y + (sinistra.y * Mth.cos(a0) + su.y * Mth.sin(a0)) * raggio,
                    z + (sinistra.z * Mth.cos(a0) + su.z * Mth.sin(a0)) * raggio)
                    .setColor(c.x, c.y, c.z, 0);
            v.addVertex(m, x + (sinistra.x * Mth.cos(a1) + su.x * Mth.sin(a1)) * raggio,
                    y + (sinistra.y * Mth.cos(a1) + su.y * Mth.sin(a1)) * raggio,
                    z + (sinistra.z * Mth.cos(a1) + su.z * Mth.sin(a1)) * raggio)
                    .setColor(c.x, c.y, c.z, 0);
        }
    }

    // --- La luce del mattino nella lightmap -------------------------------------------

    /** Registra per l'Overworld gli effetti che scaldano la lightmap all'alba. */
    public static void effetti(RegisterDimensionSpecialEffectsEvent event) {
        // The Overworld's special effects are replaced by Effetti, which changes only the
        // lightmap.
        event.register(BuiltinDimensionTypes.OVERWORLD_EFFECTS, new Effetti());
    }

    /**
     * Keeps all the Overworld sky behaviour it inherits and overrides only the lightmap hook.
     */
    private static class Effetti extends DimensionSpecialEffects.OverworldEffects {

        @Override
        public void adjustLightmapColors(ClientLevel level, float partialTicks,
                                         float skyDarken, float blockLightRedFlicker,
                                         float skyLight, int pixelX, int pixelY,
                                         Vector3f colors) {
            // senza alba la lightmap resta com'è
            float intensita = AlbaDelColle.alba(partialTicks);
            // With no dawn, the colours passed in are kept exactly as they are.
            if (intensita <= 0) return;

            // The sky brightness for this lightmap row is scaled by 0.81.
            float cielo = LightTexture.getBrightness(level.dimensionType(), pixelY) * 0.81f;
            // Block-light brightness with torch flicker. The green and blue curves fall faster
            // than red, so weak block light looks warm. At 0.5 the result is (0.5, 0.41, 0.275),
            // and at 1 it is white.
            float blocchi = LightTexture.getBrightness(level.dimensionType(), pixelX) * blockLightRedFlicker;
            Vector3f mattino = new Vector3f(blocchi,
                    blocchi * ((blocchi * 0.6f + 0.4f) * 0.6f + 0.4f),
                    blocchi * (blocchi * blocchi * 0.6f + 0.4f));

            // A pale blue moved 35% toward white gives (0.87, 0.87, 1.0). After TINTA, at full sky
            // brightness, it becomes about (0.92, 0.80, 0.84), which is warmer than the original.
            Vector3f luceCielo = new Vector3f(0.80f, 0.80f, 1.0f).lerp(new Vector3f(1, 1, 1), 0.35f)
                    .mul(cielo).mul(TINTA);
            // Block and sky light are added together, then pulled 4% toward grey so the darkest
            // corners do not become fully black.
            mattino.add(luceCielo).lerp(new Vector3f(0.75f, 0.75f, 0.75f), 0.04f);

            // The colours passed in are blended toward the dawn lighting by the intensity, so a
            // partial dawn gives a partial shift.
            colors.lerp(mattino, intensita);
        }
    }
}
