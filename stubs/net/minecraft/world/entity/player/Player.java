// Stand-in for Minecraft's Player (see README): only what the mod uses, not the real code.
package net.minecraft.world.entity.player;

public class Player {
}
