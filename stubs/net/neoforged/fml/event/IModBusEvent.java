// Stand-in for NeoForge's IModBusEvent (see README): only what the mod uses, not the real code.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
