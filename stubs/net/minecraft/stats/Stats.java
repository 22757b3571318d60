// Stand-in for Minecraft's Stats (see README): only what the mod uses, not the real code.
package net.minecraft.stats;

public class Stats {
}
