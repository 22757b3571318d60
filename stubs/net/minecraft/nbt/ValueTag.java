// Stand-in for Minecraft's single-value tags (byte, int, long, float, double, string, int array; see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

record ValueTag(byte id, Object value) implements Tag {
    static final byte END = 0, BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, INT_ARRAY = 11;

    @Override
    public byte getId() { return id; }

    @Override
    public String toString() { return value instanceof int[] a ? java.util.Arrays.toString(a) : String.valueOf(value); }
}
