// Stand-in for Minecraft's BootstrapContext (see README): only what the mod uses, not the real code.
package net.minecraft.data.worldgen;

public class BootstrapContext {
}
