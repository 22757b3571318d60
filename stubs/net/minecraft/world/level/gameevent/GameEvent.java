// Stand-in for Minecraft's GameEvent (see README): only what the mod uses, not the real code.
package net.minecraft.world.level.gameevent;

public class GameEvent {
}
