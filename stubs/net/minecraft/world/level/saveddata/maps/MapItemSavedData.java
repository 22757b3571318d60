// Stand-in for Minecraft's MapItemSavedData (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.saveddata.maps;

public class MapItemSavedData {
}
