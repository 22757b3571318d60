package it.darkforest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;

import it.darkforest.worldgen.Colli;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Near a known hill top the sky, the fog and the light turn to dawn. */
class AlbaDelColleTest extends Selva {
    @AfterEach
    void dopo() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    /** Logs out (the dawn is forgotten), stands at (6000.5, 64, 4000.5) and hears of these hill tops from the server. */
    private static void cime(BlockPos... cime) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        vai(6000.5, 64, 4000.5);
        PacketDistributor.sendToPlayer(Launcher.player, new Colli.Pacchetto(List.of(cime)));
        assertEquals(List.of(cime), Colli.noti);
    }

    private static float[] nebbia() {
        ViewportEvent.ComputeFogColor e = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(camera(), 1f, 0.2f, 0.4f, 0.6f));
        return new float[] {e.getRed(), e.getGreen(), e.getBlue()};
    }

    @Test
    void dawnOnTheHill() {
        cime(new BlockPos(6010, 70, 4000));
        ticks(20);
        float alba = 1 - (float) Math.pow(0.96, 20);
        // The fog turns toward (1.00, 0.72, 0.60).
        assertArrayEquals(new float[] {0.2f + 0.8f * alba, 0.4f + 0.32f * alba, 0.6f}, nebbia(), 1e-4f);
        // The dome: twelve bands of 36 sides, then three sun discs of 24 wedges.
        BufferBuilder cielo = disegna(RenderLevelStageEvent.Stage.AFTER_SKY, "lostway_dawn_sky");
        assertEquals(12 * 36 * 4 + 3 * 24 * 4, cielo.vertices.size());
        assertEquals((int) (alba * 255), (int) cielo.vertices.getFirst()[6]);
        // Full sky light and block light at half brightness: the lightmap warms toward (1.227, 1.046, 0.947).
        Vector3f luce = new Vector3f(0.1f, 0.1f, 0.1f);
        Launcher.dimensionEffects.get(ResourceLocation.withDefaultNamespace("overworld"))
                .adjustLightmapColors(MC.level, 1f, 0f, 1f, 1f, 12, 15, luce);
        assertEquals(0.1f + (1.2271f - 0.1f) * alba, luce.x, 1e-3);
        assertEquals(0.1f + (1.0460f - 0.1f) * alba, luce.y, 1e-3);
        assertEquals(0.1f + (0.9472f - 0.1f) * alba, luce.z, 1e-3);
        // Logging out forgets the hills and the dawn.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(List.of(), Colli.noti);
        assertArrayEquals(new float[] {0.2f, 0.4f, 0.6f}, nebbia());
        assertNull(disegna(RenderLevelStageEvent.Stage.AFTER_SKY, "lostway_dawn_sky"));
    }

    @Test
    void dawnFadesWithDistanceAndHeight() {
        // 53 blocks away, and 35 blocks above the eyes: no dawn.
        cime(new BlockPos(6053, 64, 4000), new BlockPos(6000, 101, 4000));
        ticks(20);
        assertArrayEquals(new float[] {0.2f, 0.4f, 0.6f}, nebbia());
        // 38 blocks away: half the dawn, once it has settled.
        cime(new BlockPos(6038, 64, 4000));
        ticks(200);
        assertArrayEquals(new float[] {0.6f, 0.56f, 0.6f}, nebbia(), 1e-4f);
    }

    @Test
    void farHillsGlowUntilTheDawnRises() {
        // Only hills beyond 100 blocks glow: two columns and two halos.
        cime(new BlockPos(6130, 80, 4000));
        assertEquals(2 * 10 * 12 * 4 + 2 * 28 * 4, disegna(RenderLevelStageEvent.Stage.AFTER_PARTICLES, "lostway_hill_glow").vertices.size());
        cime(new BlockPos(6090, 80, 4000));
        assertNull(disegna(RenderLevelStageEvent.Stage.AFTER_PARTICLES, "lostway_hill_glow"));
        // A glowing hill, and a near one whose full dawn puts the glow out.
        cime(new BlockPos(6130, 80, 4000), new BlockPos(6000, 64, 4010));
        ticks(300);
        assertNull(disegna(RenderLevelStageEvent.Stage.AFTER_PARTICLES, "lostway_hill_glow"));
    }
}
