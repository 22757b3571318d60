// Stand-in for Minecraft's PackOutput (see README): only what the mod uses, not the real code.
package net.minecraft.data;

public class PackOutput {
}
