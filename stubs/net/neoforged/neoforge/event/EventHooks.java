// Stand-in for NeoForge's EventHooks (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event;

public class EventHooks {
}
