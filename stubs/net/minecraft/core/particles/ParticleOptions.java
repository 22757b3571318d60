// Stand-in for Minecraft's ParticleOptions (see README): only what the mod uses, not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
