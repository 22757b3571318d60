// Stand-in for Minecraft's ParticleTypes (see README): only what the mod uses, not the real code.
package net.minecraft.core.particles;

public class ParticleTypes {
}
