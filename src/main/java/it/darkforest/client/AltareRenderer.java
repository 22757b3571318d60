/*
 * Draws, for each Fiera the client reports as won, a spinning gem bobbing above a glowing floor
 * patch, with two camera-facing halos, at a spot on the altar chosen by the block's facing. The
 * block entity's accese array holds per-Fiera state: 0 means not yet lit, 1 means lit without a
 * celebration, and otherwise it holds the game time when accendi played its burst of particles and
 * sounds, from which a 40-tick flash fades. render drives each frame, while gemma, fondo and alone
 * emit quads through v.
 */
package it.darkforest.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import it.darkforest.block.AltareFiere;
import it.darkforest.entity.FiereVinte;
import it.darkforest.item.BussolaFiere;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class AltareRenderer implements BlockEntityRenderer<AltareFiere.Gemme> {

    /**
     * Translucent position-colour quads with culling off, so the back faces of each gem facet also
     * show.
     */
    private static final RenderType GEMMA = RenderType.create(
            "lostway_shrine_gem", DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.QUADS, 256, false, true,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    .setCullState(RenderStateShard.NO_CULL)
                    .createCompositeState(false));

    /**
     * Glow layer using the lightning shader and blending, which adds light, and a colour-only
     * write mask, so glows write no depth and never hide what lies behind them.
     */
    private static final RenderType BAGLIORE = RenderType.create(
            "lostway_shrine_glow", DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.QUADS, 1024, false, true,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.RENDERTYPE_LIGHTNING_SHADER)
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .setTransparencyState(RenderStateShard.LIGHTNING_TRANSPARENCY)
                    .setCullState(RenderStateShard.NO_CULL)
                    .createCompositeState(false));

    /**
     * ALTA is the gem's half height (apex at +ALTA, tip at -ALTA), LARGA its equator half width,
     * LAMPO the flash length in ticks and SPICCHI the slice count of each halo disc.
     */
    private static final float ALTA = 0.105F;
    private static final float LARGA = 0.070F;
    private static final float LAMPO = 40f;
    private static final int SPICCHI = 16;

    public AltareRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(AltareFiere.Gemme altare, float parziale, PoseStack pose,
                       MultiBufferSource buffer, int luce, int sovrapposizione) {
        Level level = altare.getLevel();
        if (level == null) {
            return;
        }
        // Adding the partial tick keeps the motion smooth between game ticks.
        float t = level.getGameTime() + parziale;

        for (FiereVinte.Fiera f : FiereVinte.Fiera.values()) {
            int i = f.ordinal();
            // Resetting to 0 when not won means a later win lights the gem again.
            if (!FiereVinte.vintaSulClient(f)) {
                altare.accese[i] = 0L;
                continue;
            }
            // Only the first frame after a win reaches this: festeggia picks between the burst,
            // which stores its game time, and a silent 1.
            if (altare.accese[i] == 0L) {
                altare.accese[i] = FiereVinte.festeggia(f)
                        ? accendi(level, altare.getBlockPos(), altare, f) : 1L;
            }
            // Example: lit at game time 1000, at t = 1020 the flash is 1 - 20/40 = 0.5, and it
            // clamps to 0 from t = 1040; the silent value 1 gives no flash.
            float lampo = altare.accese[i] > 1L
                    ? Math.max(0f, 1f - (t - altare.accese[i]) / LAMPO) : 0f;

            float[] dove = AltareFiere.posizione(
                    altare.getBlockState().getValue(AltareFiere.FACING), f);
            int c = BussolaFiere.colore(f);
            // Unpacks a 0xRRGGBB colour into 0..1 channels.
            float r = ((c >> 16) & 0xFF) / 255f;
            float g = ((c >> 8) & 0xFF) / 255f;
            float b = (c & 0xFF) / 255f;
            // The gem bobs between 0.90625 and 0.95625 and the glow strength breathes between 0.6
            // and 1.0, with a per-ordinal phase so gems do not move in step.
            float y = 0.93125f + 0.025f * (float) Math.sin(t * 0.07 + i * 2.1);
            float respiro = 0.8f + 0.2f * (float) Math.sin(t * 0.09 + i * 1.3);

            VertexConsumer luci = buffer.getBuffer(BAGLIORE);

            pose.pushPose();
            pose.translate(dove[0], 0.815625f, dove[1]);
            fondo(pose.last().pose(), luci, r, g, b, 0.55f * respiro + lampo);
            pose.popPose();

            pose.pushPose();
            pose.translate(dove[0], y, dove[1]);
            // Turns 1.6 degrees per tick, offset 40 degrees per gem, and swells to 1.35 times size
            // at the start of a flash.
            pose.mulPose(Axis.YP.rotationDegrees(t * 1.6f + i * 40));
            float scala = 1.0f + 0.35f * lampo;
            pose.scale(scala, scala, scala);
            gemma(pose.last().pose(), buffer.getBuffer(GEMMA), r, g, b);
            pose.popPose();

            // Fetched again, since requesting GEMMA's buffer from the source can end the earlier
            // builder.
            luci = buffer.getBuffer(BAGLIORE);
            Vec3 occhio = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
            BlockPos p = altare.getBlockPos();
            Vec3 centro = new Vec3(p.getX() + dove[0], p.getY() + y, p.getZ() + dove[1]);
            // Pulls the halo 0.3 blocks toward the camera so it sits in front of the gem instead
            // of cutting through it.
            Vec3 verso = occhio.subtract(centro).normalize().scale(0.3);
            pose.pushPose();
            pose.translate(dove[0] + verso.x, y + verso.y, dove[1] + verso.z);
            // Camera orientation turns the disc to face the viewer.
            pose.mulPose(Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation());
            // Outer halo grows from radius 0.20 to 0.75 during a flash; the second, small core is
            // lifted 0.4 toward white.
            alone(pose.last().pose(), luci, r, g, b, 0.20f + 0.55f * lampo, 0.42f * respiro + 0.6f * lampo);
            alone(pose.last().pose(), luci, Math.min(1f, r + 0.4f), Math.min(1f, g + 0.4f),
                    Math.min(1f, b + 0.4f), 0.07f, 0.5f * respiro);
            pose.popPose();
        }
    }

    /**
     * Plays the one-time lighting effect at the gem's spot and returns the current game time,
     * which render stores as the flash start.
     */
    private static long accendi(Level level, BlockPos pos, AltareFiere.Gemme altare, FiereVinte.Fiera f) {
        float[] dove = AltareFiere.posizione(
                altare.getBlockState().getValue(AltareFiere.FACING), f);
        int c = BussolaFiere.colore(f);
        var colore = new Vector3f(
                ((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f);
        double x = pos.getX() + dove[0];
        double y = pos.getY() + 0.9375;
        double z = pos.getZ() + dove[1];

        // 24 dust particles every 15 degrees, thrown outward at 0.6 and upward at 0.4.
        for (int k = 0; k < 24; k++) {
            double a = k * Math.PI * 2 / 24;
            level.addParticle(new DustParticleOptions(colore, 0.7f), x, y + 0.05, z,
                    Math.cos(a) * 0.6, 0.4, Math.sin(a) * 0.6);
        }
        // Eight sparks rising at 0.06 to 0.12 with a small random sideways drift.
        for (var k = 0; k < 8; k++) {
            level.addParticle(ParticleTypes.END_ROD, x, y + 0.1, z,
                    (level.random.nextDouble() - 0.5) * 0.06,
                    0.06 + level.random.nextDouble() * 0.06,
                    (level.random.nextDouble() - 0.5) * 0.06);
        }
        // Pitch rises with the ordinal, e.g. ordinal 2 gives 1.7 here and 1.4 for the resonance
        // below.
        level.playLocalSound(x, y, z, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS,
                0.7f, 1.4f + f.ordinal() * 0.15f, false);
        level.playLocalSound(x, y, z, SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.BLOCKS,
                1f, 1f + f.ordinal() * 0.2f, false);
        return level.getGameTime();
    }

    /**
     * Builds an octahedron from four upper and four lower triangles; quad mode needs four
     * vertices, so each triangle repeats its last corner. Each side gets its own brightness from
     * chiaro, upper faces are lifted toward white and lower faces darkened.
     */
    private static void gemma(Matrix4f m, VertexConsumer v, float r, float g, float b) {
        float[][] giro = {{LARGA, 0}, {0, LARGA}, {-LARGA, 0}, {0, -LARGA}};
        float[] chiaro = {1.00f, 0.82f, 0.92f, 0.74f};
        for (int k = 0; k < 4; k++) {
            float[] a = giro[k];
            float[] d = giro[(k + 1) % 4];
            float s = chiaro[k];
            // Example: r = 0.2, s = 1 gives 0.2 + 0.8 * 0.35 = 0.48.
            float rs = r + (1 - r) * 0.35f * s;
            float gs = g + (1 - g) * 0.35f * s;
            float bs = b + (1 - b) * 0.35f * s;
            v(m, v, 0, ALTA, 0, Math.min(1f, rs + 0.30f), Math.min(1f, gs + 0.30f), Math.min(1f, bs + 0.30f));
            v(m, v, a[0], 0, a[1], rs * s, gs * s, bs * s);
            v(m, v, d[0], 0, d[1], rs * s, gs * s, bs * s);
            v(m, v, d[0], 0, d[1], rs * s, gs * s, bs * s);
            float q = s * 0.62f;
            v(m, v, 0, -ALTA, 0, r * 0.35f, g * 0.35f, b * 0.35f);
            v(m, v, d[0], 0, d[1], r * q, g * q, b * q);
            v(m, v, a[0], 0, a[1], r * q, g * q, b * q);
            v(m, v, a[0], 0, a[1], r * q, g * q, b * q);
        }
    }

    /**
     * A 0.25-wide square fan of four triangles, full strength at the centre falling to 35% at the
     * corners; colours are not clamped, so a flash pushes strength above 1.
     */
    private static void fondo(Matrix4f m, VertexConsumer v, float r, float g, float b, float forza) {
        float l = 0.125f;
        float[][] angoli = {{-l, -l}, {l, -l}, {l, l}, {-l, l}};
        for (int k = 0; k < 4; k++) {
            float[] a = angoli[k];
            float[] c = angoli[(k + 1) % 4];
            v(m, v, 0, 0, 0, r * forza, g * forza, b * forza);
            v(m, v, a[0], 0, a[1], r * forza * 0.35f, g * forza * 0.35f, b * forza * 0.35f);
            v(m, v, c[0], 0, c[1], r * forza * 0.35f, g * forza * 0.35f, b * forza * 0.35f);
            v(m, v, c[0], 0, c[1], r * forza * 0.35f, g * forza * 0.35f, b * forza * 0.35f);
        }
    }

    /**
     * A disc of SPICCHI triangles with a coloured centre and a black rim, which adds no light
     * under the additive blending, so the glow fades out toward its edge.
     */
    private static void alone(Matrix4f m, VertexConsumer v, float r, float g, float b, float raggio, float forza) {
        for (int k = 0; k < SPICCHI; k++) {
            double a0 = k * Math.PI * 2 / SPICCHI;
            double a1 = (k + 1) * Math.PI * 2 / SPICCHI;
            float x0 = (float) Math.cos(a0) * raggio, y0 = (float) Math.sin(a0) * raggio;
            float x1 = (float) Math.cos(a1) * raggio, y1 = (float) Math.sin(a1) * raggio;
            v(m, v, 0, 0, 0, r * forza, g * forza, b * forza);
            v(m, v, x0, y0, 0, 0, 0, 0);
            v(m, v, x1, y1, 0, 0, 0, 0);
            v(m, v, x1, y1, 0, 0, 0, 0);
        }
    }

    /**
     * Alpha is always 1; any translucency comes from the render type's blending.
     */
    private static void v(Matrix4f m, VertexConsumer v, float x, float y, float z,
                          float r, float g, float b) {
        v.addVertex(m, x, y, z).setColor(r, g, b, 1f);
    }

    /**
     * Enlarged by one block on each side so halos that reach past the block are not culled with
     * it.
     */
    @Override
    public AABB getRenderBoundingBox(AltareFiere.Gemme altare) {
        return new AABB(altare.getBlockPos()).inflate(1.0);
    }
}
