// Stand-in for NeoForge's BlockEntityTypeAddBlocksEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event;

public class BlockEntityTypeAddBlocksEvent {
}
