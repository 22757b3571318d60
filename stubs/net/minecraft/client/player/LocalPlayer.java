// Stand-in for Minecraft's LocalPlayer (see README): only what the mod uses, not the real code.
package net.minecraft.client.player;

public class LocalPlayer {
}
