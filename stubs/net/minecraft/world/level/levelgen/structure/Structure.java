// Stand-in for Minecraft's Structure (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
