// Stand-in for Minecraft's MapDecorationTypes (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.saveddata.maps;

public class MapDecorationTypes {
}
