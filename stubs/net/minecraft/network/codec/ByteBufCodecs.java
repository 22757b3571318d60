// Stand-in for Minecraft's ByteBufCodecs (see README): only what the mod uses, not the real code.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);

    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);

    /**
     * Strings here have no length cap. Minecraft's STRING_UTF8 rejects strings longer than 32767
     * characters on both write and read.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b, bytes.length);
        b.writeBytes(bytes);
    }, b -> {
        int n = readVarInt(b);
        String s = b.toString(b.readerIndex(), n, StandardCharsets.UTF_8);
        b.skipBytes(n);
        return s;
    });

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return list(Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
        return codec -> StreamCodec.of((b, list) -> {
            if (list.size() > max) throw new IllegalStateException(list.size() + " elements exceeded max size of: " + max);
            writeVarInt(b, list.size());
            list.forEach(v -> codec.encode(b, v));
        }, b -> {
            int n = readVarInt(b);
            if (n > max) throw new IllegalStateException(n + " elements exceeded max size of: " + max);
            List<V> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(codec.decode(b));
            return list;
        });
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((b, o) -> {
            b.writeBoolean(o.isPresent());
            o.ifPresent(v -> codec.encode(b, v));
        }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }

    private static void writeVarInt(ByteBuf b, int value) { writeVarLong(b, value & 0xFFFFFFFFL); }

    private static int readVarInt(ByteBuf b) { return (int) readVarLong(b); }

    private static void writeVarLong(ByteBuf b, long value) {
        for (; (value & ~0x7FL) != 0; value >>>= 7) b.writeByte((int) (value & 0x7F) | 0x80);
        b.writeByte((int) value);
    }

    /**
     * Bytes are read for as long as the high bit is set, with no limit. Minecraft's VarInt reader
     * throws once a value runs past five bytes.
     */
    private static long readVarLong(ByteBuf b) {
        long value = 0;
        int shift = 0;
        byte in;
        do {
            in = b.readByte();
            value |= (long) (in & 0x7F) << shift;
            shift += 7;
        } while ((in & 0x80) != 0);
        return value;
    }
}
