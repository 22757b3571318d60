// Stand-in for Minecraft's ConfiguredWorldCarver (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.carver;

public class ConfiguredWorldCarver<WC> {
}
