// Stand-in for Minecraft's RegistrySetBuilder (see README): only what the mod uses, not the real code.
package net.minecraft.core;

public class RegistrySetBuilder {
}
