// Stand-in for NeoForge's RegisterPayloadHandlersEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.network.event;

public class RegisterPayloadHandlersEvent {
}
