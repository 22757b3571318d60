// Stand-in for Minecraft's ServerLevel (see README): only what the mod uses, not the real code.
package net.minecraft.server.level;

public class ServerLevel {
}
