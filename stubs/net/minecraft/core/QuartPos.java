// Stand-in for Minecraft's QuartPos (see README): only what the mod uses, not the real code.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}

    public static int fromBlock(int block) { return block >> 2; }
}
