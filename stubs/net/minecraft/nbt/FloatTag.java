// Stand-in for Minecraft's FloatTag (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

public final class FloatTag {
    private FloatTag() {}

    public static Tag valueOf(float value) { return new ValueTag(ValueTag.FLOAT, value); }
}
