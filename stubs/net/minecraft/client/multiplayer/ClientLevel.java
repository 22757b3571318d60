// Stand-in for Minecraft's ClientLevel (see README): only what the mod uses, not the real code.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
