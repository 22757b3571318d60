// Stand-in for Minecraft's NbtUtils (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

public class NbtUtils {
}
