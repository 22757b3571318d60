// Stand-in for Minecraft's ParticleType (see README): only what the mod uses, not the real code.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType() {}
}
