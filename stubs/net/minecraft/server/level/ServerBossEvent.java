// Stand-in for Minecraft's ServerBossEvent (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

public class ServerBossEvent {
}
