// Stand-in for NeoForge's RegisterDimensionSpecialEffectsEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.event;

public class RegisterDimensionSpecialEffectsEvent {
}
