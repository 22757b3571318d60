// Stand-in for NeoForge's GatherDataEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.data.event;

public class GatherDataEvent {
}
