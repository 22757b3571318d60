package it.darkforest.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.darkforest.registry.ModBiomes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Luce nelle radure: pilastri di luce solare che scendono sul bioma della
 * radura. Ogni cella di 64 blocchi attorno al giocatore prova fino a sei punti
 * scelti con un hash delle coordinate; il primo che cade in radura diventa la
 * base di un fascio. Di notte e con la pioggia il fascio si affievolisce.
 *
 * <p>Il fascio è un prisma inclinato senza tappi, fatto di tre gusci
 * concentrici con un profilo che sale dai piedi e svanisce in cima. Vicino al
 * giocatore cadono lente polveri dorate dentro il fascio.
 */
public final class RaggioDiSole {

    /** Passo della griglia: al più un fascio per cella. */
    private static final int QUADRATO = 64;
    /** Raggio entro cui si cercano i punti in radura. */
    private static final int DISTANZA = 192;
    /** Altezza del fascio sopra il terreno. */
    private static final float ALTEZZA = 56.0f;
    /** Inclinazione del fascio (blocchi di spostamento per blocco d'altezza). */
    private static final float PENDENZA_X = 0.32f;
    /**
     * At the top of the beam (56 blocks), the slopes shift it by 17.92 blocks on x and 7.84 on z.
     */
    private static final float PENDENZA_Z = 0.14f;
    /** Gusci concentrici {raggio alla base, intensità}. */
    private static final float[][] GUSCI = {
            {1.3f, 0.110f},
            {2.4f, 0.065f},
            {3.6f, 0.035f},
    };
    /** Quanti lati per guscio. */
    private static final int LATI = 10;
    /** Quante fette verticali: il profilo si vede a scatti contenuti. */
    private static final int PEZZI = 8;

    /** Luce additiva, senza scrittura di profondità né culling. */
    private static final RenderType FASCIO = RenderType.create("lostway_sunbeam",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 4096, false, false,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.RENDERTYPE_LIGHTNING_SHADER)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .setTransparencyState(RenderStateShard.LIGHTNING_TRANSPARENCY) // additiva
                    .setCullState(RenderStateShard.NO_CULL)
                    .createCompositeState(false));

    /** Basi dei fasci trovati attorno al giocatore. */
    private static final List<Vec3> raggi = new ArrayList<>();
    /** Tick che mancano alla prossima ricerca (una ogni 40 tick). */
    private static int attesa;

    private RaggioDiSole() {}

    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer giocatore = mc.player;
        if (level == null || giocatore == null) {
            raggi.clear();
            return;
        }
        // attesa starts at 0, so the first tick with a world searches at once. The search then
        // repeats every 40 ticks, even while paused.
        if (--attesa <= 0) {
            attesa = 40;
            cerca(level, giocatore.blockPosition());
        }
        if (mc.isPaused()) return;

        float luce = luce(level, 1.0f);
        // With too little sun, no dust is spawned, and each particle below also survives only with
        // probability luce.
        if (luce <= 0.05f) return;

        RandomSource r = level.getRandom();
        for (Vec3 base : raggi) {
            // Dust only for beams within 48 blocks of the player.
            if (base.distanceToSqr(giocatore.position()) > 48.0 * 48.0) continue;
            for (int i = 0; i < 2; i++) {
                if (r.nextFloat() > luce) continue;
                // Only the lowest 20 of the 56 blocks get dust.
                double h = r.nextDouble() * 20.0;               // quota lungo il fascio
                double a = r.nextDouble() * Math.PI * 2.0;
                // The square root spreads points evenly over the disc area instead of crowding the
                // centre. 2.4 matches the middle shell's base radius.
                double d = Math.sqrt(r.nextDouble()) * 2.4;     // distribuite in tutto il cerchio
                double x = base.x + h * PENDENZA_X + Math.cos(a) * d;
                double z = base.z + h * PENDENZA_Z + Math.sin(a) * d;
                double y = base.y + h;
                float s = 0.35f + r.nextFloat() * 0.35f;
                level.addParticle(new DustParticleOptions(
                        new Vector3f(1.0f, 0.86f + r.nextFloat() * 0.10f, 0.50f + r.nextFloat() * 0.20f), s),
                        x, y, z, 0.0, -0.010, 0.0);     // cadono lente
            }
        }
    }

    private static void cerca(ClientLevel level, BlockPos centro) {
        raggi.clear();
        // With the player at x = 0, cells run from floorDiv(-192, 64) = -3 to 3: 7 by 7 cells, up
        // to 294 probes per search.
        int q0x = Math.floorDiv(centro.getX() - DISTANZA, QUADRATO);
        int q1x = Math.floorDiv(centro.getX() + DISTANZA, QUADRATO);
        int q0z = Math.floorDiv(centro.getZ() - DISTANZA, QUADRATO);
        int q1z = Math.floorDiv(centro.getZ() + DISTANZA, QUADRATO);
        for (int qx = q0x; qx <= q1x; qx++) {
            for (int qz = q0z; qz <= q1z; qz++) {
                // Sei tentativi per cella, dall'hash delle coordinate: il primo in radura vince.
                for (int k = 0; k < 6; k++) {
                    // The hash depends only on the cell and k, so every search picks the same
                    // points and beams do not jump between searches.
                    int h = Mth.murmurHash3Mixer(qx * 73_856_093 ^ qz * 19_349_663 ^ k * 83_492_791);
                    // 8 + (0..47) keeps each base at least 8 blocks inside its cell, so bases in
                    // neighbouring cells are at least 16 blocks apart. The z offset uses higher
                    // bits of the same hash.
                    int x = qx * QUADRATO + 8 + Math.floorMod(h, QUADRATO - 16);
                    int z = qz * QUADRATO + 8 + Math.floorMod(h >> 12, QUADRATO - 16);
                    // This break ends all remaining tries for the cell, not just this one.
                    if (!level.hasChunk(x >> 4, z >> 4)) break;     // chunk non caricato: si riprova alla prossima ricerca
                    int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                    if (level.getBiome(new BlockPos(x, y, z)).is(ModBiomes.RADURA)) {
                        raggi.add(new Vec3(x + 0.5, y, z + 0.5));
                        break;
                    }
                }
            }
        }
    }

    /** Quanta luce solare: sole sopra l'orizzonte, cielo sereno, e curva dolce su alba e tramonto. */
    private static float luce(ClientLevel level, float pt) {
        // cos is 1 at time-of-day 0 and negative between 0.25 and 0.75.
        float sole = Mth.cos(level.getTimeOfDay(pt) * (float) (Math.PI * 2.0));
        // Full light needs cos >= 0.48, none below 0.08. Full rain still leaves 15%.
        return Mth.clamp(sole * 2.5f - 0.2f, 0.0f, 1.0f) * (1.0f - level.getRainLevel(pt) * 0.85f);
    }

    public static void disegna(RenderLevelStageEvent event) {
        // Drawn after particles, so dust is not hidden behind the beams, which write no depth.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (raggi.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        float pt = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        float luce = luce(mc.level, pt);
        if (luce <= 0.01f) return;

        float tempo = (mc.level.getGameTime() + pt) / 20.0f;
        Vec3 camera = event.getCamera().getPosition();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();
        VertexConsumer v = buffer.getBuffer(FASCIO);

        for (Vec3 base : raggi) {
            pose.pushPose();
            // The pose stack is camera-relative, so the base is moved by its offset from the
            // camera.
            pose.translate(base.x - camera.x, base.y - camera.y, base.z - camera.z);
            Matrix4f m = pose.last().pose();
            // Respiro lento, sfasato da punto a punto.
            float vibra = 0.88f + 0.12f * Mth.sin(tempo * 0.7f + (float) base.x * 0.3f);
            for (float[] guscio : GUSCI) {
                fascio(v, m, guscio[0], guscio[1] * luce * vibra);
            }
            pose.popPose();
        }
        // Flushing here draws the beams inside this stage instead of at a later batch end.
        buffer.endBatch(FASCIO);
    }

    /** Un guscio del fascio: prisma inclinato senza tappi, con l'alfa dato dal profilo verticale. */
    private static void fascio(VertexConsumer v, Matrix4f m, float raggio, float forza) {
        for (int p = 0; p < PEZZI; p++) {
            float t0 = p / (float) PEZZI;
            float t1 = (p + 1) / (float) PEZZI;
            float a0 = profilo(t0) * forza;
            float a1 = profilo(t1) * forza;
            float y0 = t0 * ALTEZZA;
            float y1 = t1 * ALTEZZA;
            // The radius widens from 0.85x at the base to 1.15x at the top.
            float r0 = raggio * (0.85f + 0.30f * t0);   // un po' più ampio in cima
            float r1 = raggio * (0.85f + 0.30f * t1);
            for (int l = 0; l < LATI; l++) {
                double b0 = Math.PI * 2.0 * l / LATI;
                double b1 = Math.PI * 2.0 * (l + 1) / LATI;
                // No culling is set, so the winding of these four corners does not matter.
                vertice(v, m, y0, r0, b0, a0);
                vertice(v, m, y0, r0, b1, a0);
                vertice(v, m, y1, r1, b1, a1);
                vertice(v, m, y1, r1, b0, a1);
            }
        }
    }

    private static void vertice(VertexConsumer v, Matrix4f m, float y, float raggio, double angolo, float alfa) {
        float x = y * PENDENZA_X + (float) Math.cos(angolo) * raggio;
        float z = y * PENDENZA_Z + (float) Math.sin(angolo) * raggio;
        // The colour is fixed. Under the additive blend, alpha alone sets how much light each
        // vertex adds.
        v.addVertex(m, x, y, z).setColor(1.0f, 0.90f, 0.66f, alfa);
    }

    /** Profilo verticale {@code t} in 0..1: sale svelto dai piedi, svanisce nell'ultimo quarto. */
    private static float profilo(float t) {
        float sale = Mth.clamp(t / 0.3f, 0.0f, 1.0f);
        float svanisce = 1.0f - Mth.clamp((t - 0.75f) / 0.25f, 0.0f, 1.0f);
        // For example: t = 0 gives 0, t = 0.3 gives 0.685, t = 0.75 gives 0.8875 and t = 1 gives
        // 0, so the top slice fades to nothing.
        return sale * sale * (0.55f + 0.45f * t) * svanisce;
    }
}
