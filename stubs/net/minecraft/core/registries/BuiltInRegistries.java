// Stand-in for Minecraft's BuiltInRegistries (see README): only what the mod uses, not the real code.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
