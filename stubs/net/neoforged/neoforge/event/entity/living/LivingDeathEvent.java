// Stand-in for NeoForge's LivingDeathEvent (see README): only what the mod uses, not the real code.
package net.neoforged.neoforge.event.entity.living;

public class LivingDeathEvent {
}
