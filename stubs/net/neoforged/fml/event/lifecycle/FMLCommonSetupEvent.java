// Stand-in for NeoForge's FMLCommonSetupEvent (see README): only what the mod uses, not the real code.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
