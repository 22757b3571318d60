// Stand-in for Minecraft's SuspiciousStewEffects (see README): only what the mod uses, not the real code.
package net.minecraft.world.item.component;

public class SuspiciousStewEffects {
}
