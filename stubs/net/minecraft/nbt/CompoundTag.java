// Stand-in for Minecraft's CompoundTag (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here; Minecraft's tag uses a hash map, so getAllKeys has no such
     * order.
     */
    final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Override
    public String toString() { return tags.toString(); }

    @Nullable
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public void putInt(String key, int value) { put(key, new ValueTag(ValueTag.INT, value)); }
    public void putLong(String key, long value) { put(key, new ValueTag(ValueTag.LONG, value)); }
    public void putFloat(String key, float value) { put(key, new ValueTag(ValueTag.FLOAT, value)); }
    public void putDouble(String key, double value) { put(key, new ValueTag(ValueTag.DOUBLE, value)); }
    public void putBoolean(String key, boolean value) { put(key, new ValueTag(ValueTag.BYTE, (byte) (value ? 1 : 0))); }
    public void putIntArray(String key, int[] value) { put(key, new ValueTag(ValueTag.INT_ARRAY, value)); }
    public void putString(String key, String value) { put(key, new ValueTag(ValueTag.STRING, value)); }

    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }

    private Number number(String key) { return tags.get(key) instanceof ValueTag v && v.value() instanceof Number n ? n : 0; }

    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof int[] a ? a : new int[0];
    }

    public boolean hasUUID(String key) { return getIntArray(key).length == 4; }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public String getString(String key) { return tags.get(key) instanceof ValueTag v && v.value() instanceof String t ? t : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    @Nullable public Tag get(String key) { return tags.get(key); }
    public java.util.Set<String> getAllKeys() { return tags.keySet(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type) ? list : new ListTag();
    }
}
