// Stand-in for NeoForge's AddReloadListenerEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event;

public class AddReloadListenerEvent {
}
