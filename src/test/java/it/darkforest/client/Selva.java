package it.darkforest.client;

import it.darkforest.Avvio;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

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

    /** Client ticks up to the next game time the depth in the thicket is measured at (every 10). */
    static void misura() {
        MC.level.setGameTime((MC.level.getGameTime() / 10 + 1) * 10 - 1);
        Launcher.clientTick();
    }

    static Camera camera() {
        Camera camera = MC.gameRenderer.getMainCamera();
        camera.setup(MC.player);
        return camera;
    }
}
