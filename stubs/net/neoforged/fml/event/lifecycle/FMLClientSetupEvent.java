// Stand-in for NeoForge's FMLClientSetupEvent (see README): only what the mod uses, not the real code.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
