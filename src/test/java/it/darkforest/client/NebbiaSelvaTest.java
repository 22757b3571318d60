/*
 * Checks the woodland's fog, the bubbles on mire water and the sunbeam over the glade. Fog tests
 * post a RenderFog event that starts from the game's distances of 172 near and 192 far; the mod's
 * distances count only when it cancels the event. The fog eases toward its target by PASSO each
 * step, so a test resets with daCapo, takes one reading to start the easing, sleeps past the step
 * cap and compares the next reading with one or more eased steps. Bubble and sunbeam tests share
 * the client level, its particle list and the sound manager's list of played sounds, and clear
 * them before they measure.
 */
package it.darkforest.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;

import it.darkforest.entity.Lupa;
import it.darkforest.registry.ModBiomes;
import it.darkforest.registry.ModEntities;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer.FogMode;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FogType;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** Fog in the woods, bubbles on the mire, sunbeams over the glade. */
class NebbiaSelvaTest extends Selva {
    /** One eased step: the time step is capped at 0.25 s. */
    private static final float PASSO = 1 - (float) Math.exp(-0.25 * 0.8);

    private static ViewportEvent.RenderFog nebbia(FogMode modo, FogType tipo) {
        // Camera and partial tick are fixed, so each test changes only the fog mode and type.
        return NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(modo, tipo, camera(), 1f, 172f, 192f));
    }

    /** Fog under water forgets the eased fog; past half a second the she-wolf is looked for again. */
    private static void daCapo() throws InterruptedException {
        // A water reading drops the eased fog, and the 510 ms sleep passes the half second after
        // which the she-wolf is searched for again.
        nebbia(FogMode.FOG_TERRAIN, FogType.WATER);
        Thread.sleep(510);
    }

    @Test
    void fogThickensDeepInTheWood() throws InterruptedException {
        vai(6000.5, 64, 0.5);
        bioma(ModBiomes.SELVA_FITTA, 6000, 0, 31);
        // misura works out how deep the player stands in the wood, and the next line expects
        // halfway in.
        misura();
        assertEquals(0.5f, ViaSmarrita.profondita());
        daCapo();
        // Right after a reset the fog still starts from the game's far distance.
        assertEquals(192f, nebbia(FogMode.FOG_TERRAIN, FogType.NONE).getFarPlaneDistance());
        // The 300 ms sleep is past the 0.25 s cap, so the next reading takes exactly one step.
        Thread.sleep(300);
        ViewportEvent.RenderFog fitta = nebbia(FogMode.FOG_TERRAIN, FogType.NONE);
        // Half way in, the deep wood's fog is (13, 66).
        assertTrue(fitta.isCanceled());
        // Worked: PASSO = 1 - e^-0.2 ≈ 0.181, so far ≈ 192 - 126 * 0.181 ≈ 169.2 and near ≈ 172 -
        // 159 * 0.181 ≈ 143.2.
        assertEquals(192 + (66 - 192) * PASSO, fitta.getFarPlaneDistance(), 0.05);
        assertEquals(172 + (13 - 172) * PASSO, fitta.getNearPlaneDistance(), 0.05);
    }

    @Test
    void gameFogOutsideTheWoodsAndUnderWater() throws InterruptedException {
        vai(6000.5, 64, 900.5);
        daCapo();
        // Two readings, so that no easing starts outside the wood even on the second one.
        for (int i = 0; i < 2; i++) {
            ViewportEvent.RenderFog normale = nebbia(FogMode.FOG_TERRAIN, FogType.NONE);
            assertFalse(normale.isCanceled());
            assertEquals(172f, normale.getNearPlaneDistance());
        }
        bioma(ModBiomes.RADURA, 6000, 900, 2);
        // Under water in the glade the mod leaves the game's fog alone.
        ViewportEvent.RenderFog acqua = nebbia(FogMode.FOG_TERRAIN, FogType.WATER);
        assertFalse(acqua.isCanceled());
        assertEquals(192f, acqua.getFarPlaneDistance());
    }

    @Test
    void sheWolfNearbyClosesTheFogAndTheSky() throws InterruptedException {
        vai(6000.5, 64, 1200.5);
        bioma(ModBiomes.RADURA, 6000, 1200, 2);
        Lupa lupa = new Lupa(ModEntities.SHE_WOLF.get(), MC.level);
        // The she-wolf stands about 20 blocks east of the player.
        lupa.setPos(6020, 64, 1200);
        MC.level.addFreshEntity(lupa);
        try {
            daCapo();
            // This reading starts the easing from the game's 192.
            nebbia(FogMode.FOG_TERRAIN, FogType.NONE);
            Thread.sleep(300);
            float fine = nebbia(FogMode.FOG_TERRAIN, FogType.NONE).getFarPlaneDistance();
            // Each distance the nearer of the glade's (48, 150) and the wolf's (0, 12).
            assertEquals(192 + (12 - 192) * PASSO, fine, 0.05);
            // The sky's far plane: twice the fog, never past the game's.
            assertEquals(192f, nebbia(FogMode.FOG_SKY, FogType.NONE).getFarPlaneDistance());
            // Three more steps bring the far distance to about 12 + 180 * 0.819^4 ≈ 92.9, so twice
            // it, about 185.8, is now under the game's 192.
            for (int i = 0; i < 3; i++) {
                Thread.sleep(300);
                fine = nebbia(FogMode.FOG_TERRAIN, FogType.NONE).getFarPlaneDistance();
            }
            ViewportEvent.RenderFog cielo = nebbia(FogMode.FOG_SKY, FogType.NONE);
            assertTrue(cielo.isCanceled());
            assertEquals(fine * 2, cielo.getFarPlaneDistance(), 1e-3);
        } finally {
            // Discarding in finally keeps the she-wolf from closing the fog in later tests even if
            // an assertion fails.
            lupa.discard();
        }
    }

    private static void acqua(int x, int z, int lato) {
        // Fills a square of side 2 * lato + 1 at y 62 around (x, z); flag 2 sends the change to
        // clients without a block update.
        for (int i = -lato; i <= lato; i++)
            for (int j = -lato; j <= lato; j++) MC.level.setBlock(new BlockPos(x + i, 62, z + j), Blocks.WATER.defaultBlockState(), 2);
    }

    private static List<ClientLevel.Particle> bolle(int n) {
        // Ticks until a BUBBLE_POP appears or n ticks pass, then returns a copy of every particle
        // made so far.
        MC.level.particles.clear();
        for (int i = 0; i < n && MC.level.particles.stream().noneMatch(p -> p.options() == ParticleTypes.BUBBLE_POP); i++) ticks(1);
        return List.copyOf(MC.level.particles);
    }

    @Test
    void bubblesRiseOnMireWater() {
        vai(6000.5, 63, 300.5);
        bioma(ModBiomes.PALUDE, 6000, 300, 20);
        acqua(6000, 300, 14);
        MC.getSoundManager().played.clear();
        List<ClientLevel.Particle> bolle = bolle(400);
        ClientLevel.Particle scoppio = bolle.getLast();
        assertEquals(ParticleTypes.BUBBLE_POP, scoppio.options());
        // The pop sits at 62.95, just below the top of the water blocks at y 62, which reach to
        // 63.
        assertEquals(62.95, scoppio.y(), 1e-9);
        assertTrue(Math.abs(scoppio.x() - 6000) <= 15 && Math.abs(scoppio.z() - 300) <= 15);
        // Between three and six rising bubbles, then the pop as the last particle.
        assertTrue(bolle.size() >= 4 && bolle.size() <= 7);
        assertTrue(bolle.subList(0, bolle.size() - 1).stream().allMatch(p -> p.options() == ParticleTypes.BUBBLE && p.y() >= 62.1));
        assertEquals(SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, ((SimpleSoundInstance) MC.getSoundManager().played.getLast()).sound);
    }

    @Test
    void noBubblesOnWaterOutsideTheMire() {
        // The player stands in the mire, but the water lies in deep-wood columns.
        vai(6000.5, 63, 600.5);
        bioma(ModBiomes.SELVA_FITTA, 6000, 600, 20);
        // Radius 0 marks only the player's own column as mire, inside a ring of deep wood.
        bioma(ModBiomes.PALUDE, 6000, 600, 0);
        acqua(6000, 600, 14);
        // The player's column has its water removed, so no water lies in the mire.
        MC.level.setBlock(new BlockPos(6000, 62, 600), Blocks.AIR.defaultBlockState(), 2);
        assertTrue(bolle(200).isEmpty());
        // Mire water, but the player stands in the deep wood.
        bioma(ModBiomes.PALUDE, 6000, 600, 14);
        vai(6000.5, 63, 620.5);
        assertTrue(bolle(200).isEmpty());
    }

    /** The glade fills the player's 64-block cell at (5952..6015, 1984..2047), at noon. */
    private static void radura() {
        // 32 blocks around (5984, 2016) fills the whole cell, and day time 6000 is noon.
        bioma(ModBiomes.RADURA, 5984, 2016, 32);
        vai(5984.5, -64, 2016.5);
        MC.level.setDayTime(6000);
        // 40 ticks let the beam settle before it is drawn.
        ticks(40);
    }

    private static BufferBuilder raggi() {
        return disegna(RenderLevelStageEvent.Stage.AFTER_PARTICLES, "lostway_sunbeam");
    }

    @Test
    void sunbeamStandsOnTheGlade() {
        radura();
        // One beam: three shells of eight slices of ten sides.
        BufferBuilder raggio = raggi();
        // 3 * 8 * 10 quads at 4 vertices each: 960 vertices.
        assertEquals(3 * 8 * 10 * 4, raggio.vertices.size());
        float piede = (float) raggio.vertices.stream().mapToDouble(v -> v[1]).min().orElseThrow();
        // Vertices are relative to the camera, so the lowest one at -64 minus the camera's y puts
        // the foot at world y -64.
        assertEquals(-64 - camera().getPosition().y, piede, 1e-3);
        // The foot's ring is centred on its base, at least 8 blocks inside the glade's cell.
        var camera = camera().getPosition();
        // The mean of the foot ring's vertices plus the camera position gives the beam's centre in
        // world coordinates.
        double x = camera.x + raggio.vertices.stream().filter(v -> v[1] == piede).mapToDouble(v -> v[0]).average().orElseThrow();
        double z = camera.z + raggio.vertices.stream().filter(v -> v[1] == piede).mapToDouble(v -> v[2]).average().orElseThrow();
        // 8 blocks inside the cell gives 5952 + 8 = 5960 to 6016 - 8 = 6008 on x, and 1992 to 2040
        // on z.
        assertTrue(x >= 5960 && x <= 6008 && z >= 1992 && z <= 2040, x + ", " + z);
        MC.level.particles.clear();
        ticks(10);
        // Dust may land up to 3 blocks before the cell and 10 blocks past it on x, 6 on z, between
        // the foot and 20 blocks above it.
        assertTrue(MC.level.particles.stream().anyMatch(p -> p.options().getType() == ParticleTypes.DUST
                && p.x() >= 5952 - 3 && p.x() < 6016 + 10 && p.z() >= 1984 - 3 && p.z() < 2048 + 6 && p.y() >= -64 && p.y() <= -44));
    }

    @Test
    void sunbeamDimsInRainAndGoesAtNight() {
        radura();
        // The beam's brightness is summed from vertex field 6, the alpha.
        double sereno = raggi().vertices.stream().mapToDouble(v -> v[6]).sum();
        MC.level.setRainLevel(1);
        double pioggia = raggi().vertices.stream().mapToDouble(v -> v[6]).sum();
        // Full rain must dim the beam to under a quarter without putting it out.
        assertTrue(pioggia > 0 && pioggia < sereno * 0.25, pioggia + " of " + sereno);
        MC.level.setRainLevel(0);
        // At night (day time 18000) no beam is drawn and no dust appears.
        MC.level.setDayTime(18000);
        assertNull(raggi());
        MC.level.particles.clear();
        ticks(10);
        assertTrue(MC.level.particles.isEmpty());
    }
}
