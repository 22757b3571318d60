// Stand-in for Minecraft's BossEvent (see README): only what the mod uses, not the real code.
package net.minecraft.world;

public class BossEvent {
}
