// Stand-in for Minecraft's Tag (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    byte getId();
}
