// Stand-in for Minecraft's ListTag (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return 9; }
    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int index, Tag tag) { return list.set(index, tag); }
    /**
     * Mixed element types are accepted; Minecraft's ListTag throws UnsupportedOperationException
     * on a mismatched add.
     */
    @Override public void add(int index, Tag tag) { list.add(index, tag); }
    @Override public Tag remove(int index) { return list.remove(index); }
    public double getDouble(int index) { return index < size() && get(index) instanceof ValueTag v && v.value() instanceof Number n ? n.doubleValue() : 0.0; }
    public float getFloat(int index) { return (float) getDouble(index); }
    public CompoundTag getCompound(int index) { return index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag(); }
}
