// Stand-in for NeoForge's ClientTickEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.event;

public class ClientTickEvent {
}
