// Stand-in for NeoForge's PlayerTickEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event.tick;

public class PlayerTickEvent {
}
