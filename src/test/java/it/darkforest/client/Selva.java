package it.darkforest.client;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import it.darkforest.Avvio;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** The client tests' base: the client player moved about x = 6000 and put back, biomes set, client ticks. */
abstract class Selva {
    static final Minecraft MC = Minecraft.getInstance();
    private static Vec3 casa;
    private static float sguardo;

    @BeforeAll
    static void avvio() {
        Avvio.avvia();
        if (casa == null) {
            casa = MC.player.position();
            sguardo = MC.player.getYRot();
        }
    }

    @AfterEach
    void ripristina() {
        MC.player.moveTo(casa.x, casa.y, casa.z, sguardo, 0);
        MC.level.setDayTime(0);
        MC.level.setRainLevel(0);
    }

    static void vai(double x, double y, double z) {
        MC.player.moveTo(x, y, z, 0, 0);
    }

    /** Sets the biome on the square of columns within {@code lato} of (x, z). */
    static void bioma(ResourceKey<Biome> chiave, int x, int z, int lato) {
        Holder<Biome> bioma = MC.level.registryAccess().registryOrThrow(Registries.BIOME).getHolder(chiave).orElseThrow();
        for (int i = -lato; i <= lato; i++) for (int j = -lato; j <= lato; j++) MC.level.setBiome(x + i, z + j, bioma);
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) Launcher.clientTick();
    }

    /** One client tick onto the next tenth game tick, when the depth in the thicket is measured. */
    static void misura() {
        MC.level.setGameTime((MC.level.getGameTime() / 10 + 1) * 10 - 1);
        Launcher.clientTick();
    }

    /** Posts the render stage as the game draws it; gives what was drawn of the render type so named. */
    static BufferBuilder disegna(RenderLevelStageEvent.Stage fase, String tipo) {
        var buffer = MC.renderBuffers().bufferSource();
        buffer.drawn.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(fase, new PoseStack(), new Matrix4f(), t -> 1f, camera()));
        return buffer.drawn.stream().filter(e -> e.getKey().toString().equals(tipo)).map(e -> e.getValue()).findFirst().orElse(null);
    }

    static Camera camera() {
        Camera camera = MC.gameRenderer.getMainCamera();
        camera.setup(MC.player);
        return camera;
    }
}
