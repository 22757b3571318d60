// Stand-in for Minecraft's ServerPlayer (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

public class ServerPlayer {
}
