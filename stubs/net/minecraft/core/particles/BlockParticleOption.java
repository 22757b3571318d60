// Stand-in for Minecraft's BlockParticleOption (see README): only what the mod uses, not the real code.
package net.minecraft.core.particles;

public class BlockParticleOption {
}
