// Stand-in for Minecraft's ClientLevel (see README): only what the mod uses, not the real code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ClientLevel extends Level {
    public final Map<MapId, MapItemSavedData> mapData = new HashMap<>();
    // Columns with no biome set are plains.
    private static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"));
    public final List<Particle> particles = new ArrayList<>();
    private float rainLevel;

    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension, registryAccess, true);
    }

    public void setGameTime(long time) { gameTime = time; }
    public void setDayTime(long time) { dayTime = time; }
    public void setRainLevel(float level) { rainLevel = level; }
    @Override public float getRainLevel(float partialTick) { return rainLevel; }

    // A client tick's clock: game time and day time move on by one.
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> biome = super.getBiome(pos);
        return biome != null ? biome : registryAccess().<Biome>registryOrThrow(Registries.BIOME).getHolder(PLAINS).orElseThrow();
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Particles are only recorded in this list; Minecraft's ClientLevel hands them to the
        // particle engine.
        particles.add(new Particle(particle, x, y, z, dx, dy, dz));
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        // Position, source and delayed are ignored, so the sound plays unplaced; Minecraft plays
        // it at x, y, z.
        Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, volume, pitch));
    }
}
