// Stand-in for Minecraft's MapId (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
