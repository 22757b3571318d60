// Stand-in for Minecraft's WorldGenRegion (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

public class WorldGenRegion {
}
