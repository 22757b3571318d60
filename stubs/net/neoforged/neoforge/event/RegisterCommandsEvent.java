// Stand-in for NeoForge's RegisterCommandsEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event;

public class RegisterCommandsEvent {
}
