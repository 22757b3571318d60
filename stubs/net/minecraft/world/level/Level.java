// Stand-in for Minecraft's Level (see README): only what the mod uses, not the real code.
package net.minecraft.world.level;

public class Level {
}
