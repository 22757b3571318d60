// Stand-in for Minecraft's CompoundTag (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

public class CompoundTag {
}
