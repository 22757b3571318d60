// Stand-in for NeoForge's EntityAttributeCreationEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event.entity;

public class EntityAttributeCreationEvent {
}
