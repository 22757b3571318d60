// Stand-in for Minecraft's DoubleTag (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

public final class DoubleTag {
    private DoubleTag() {}

    public static Tag valueOf(double value) { return new ValueTag(ValueTag.DOUBLE, value); }
}
