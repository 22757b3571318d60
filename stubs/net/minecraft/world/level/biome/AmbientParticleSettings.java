// Stand-in for Minecraft's AmbientParticleSettings (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.biome;

import net.minecraft.core.particles.ParticleOptions;

public record AmbientParticleSettings(ParticleOptions options, float probability) {}
