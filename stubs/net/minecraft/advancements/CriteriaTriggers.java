// Stand-in for Minecraft's CriteriaTriggers (see README): only what the mod uses, not the real code.
package net.minecraft.advancements;

public class CriteriaTriggers {
}
