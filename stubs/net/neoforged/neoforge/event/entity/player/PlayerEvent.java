// Stand-in for NeoForge's PlayerEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
}
