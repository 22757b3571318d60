// Stand-in for Minecraft's NbtOps (see README): only what the mod uses, not the real code.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    @Override public Tag empty() { return new ValueTag(ValueTag.END, null); }
    @Override public Tag createInt(int value) { return new ValueTag(ValueTag.INT, value); }
    @Override public Tag createString(String value) { return new ValueTag(ValueTag.STRING, value); }
    @Override public Tag createFloat(float value) { return new ValueTag(ValueTag.FLOAT, value); }
    @Override public Tag createDouble(double value) { return new ValueTag(ValueTag.DOUBLE, value); }
    @Override public Tag createBoolean(boolean value) { return new ValueTag(ValueTag.BYTE, (byte) (value ? 1 : 0)); }

    @Override
    public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(tag::put);
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof ValueTag v && v.value() instanceof Number n ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof ValueTag v && v.value() instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        // Only a ListTag gives a stream here; Minecraft's NbtOps also streams the elements of
        // byte, int and long array tags.
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag tag ? DataResult.success(tag.tags) : DataResult.error(() -> "Not a map: " + input);
    }
}
