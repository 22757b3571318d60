// Stand-in for Minecraft's SimpleParticleType (see README): only what the mod uses, not the real code.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType() {}

    @Override public SimpleParticleType getType() { return this; }
}
