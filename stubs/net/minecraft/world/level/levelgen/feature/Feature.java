// Stand-in for Minecraft's Feature (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.feature;

public class Feature {
}
