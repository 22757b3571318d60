// Stand-in for NeoForge's RenderFrameEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.client.event;

public class RenderFrameEvent {
}
