// Stand-in for DataFixerUpper's Codec (see README): only what the mod uses, not the real code.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) { return DataResult.success(ops.createString(input)); }
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) { return DataResult.success(ops.createInt(input)); }
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
    };

    Codec<Float> FLOAT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float input) { return DataResult.success(ops.createFloat(input)); }
        public <T> DataResult<Float> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
    };

    Codec<Double> DOUBLE = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double input) { return DataResult.success(ops.createDouble(input)); }
        public <T> DataResult<Double> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) { return DataResult.success(ops.createBoolean(input)); }
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
    };

    // A map whose keys encode to strings.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        // Keys always go through JsonOps and must come out as JSON strings, whatever ops is
        // passed, and the first failing entry ends the result with no partial map; DataFixerUpper
        // encodes keys with the given ops and keeps partial results.
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                DataResult<Map<String, T>> out = DataResult.success(new java.util.LinkedHashMap<>());
                for (Map.Entry<K, V> e : input.entrySet()) {
                    out = out.flatMap(m -> keyCodec.encodeStart(JsonOps.INSTANCE, e.getKey()).flatMap(JsonOps.INSTANCE::getStringValue)
                            .flatMap(k -> elementCodec.encodeStart(ops, e.getValue()).map(v -> { m.put(k, v); return m; })));
                }
                return out.map(ops::createMap);
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(in -> {
                    DataResult<Map<K, V>> out = DataResult.success(new java.util.LinkedHashMap<>());
                    for (Map.Entry<String, T> e : in.entrySet()) {
                        out = out.flatMap(m -> keyCodec.parse(JsonOps.INSTANCE, JsonOps.INSTANCE.createString(e.getKey()))
                                .flatMap(k -> elementCodec.parse(ops, e.getValue()).map(v -> { m.put(k, v); return m; })));
                    }
                    return out;
                });
            }
        };
    }

    // Values of several kinds: the key (written under typeKey) picks the map codec of the rest.
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                T key = input.get(typeKey);
                return key == null ? DataResult.error(() -> "No key " + typeKey) : self.parse(ops, key).flatMap(k -> codec.apply(k).decode(ops, input).map(e -> (E) e));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<String, T>> encode(E input, DynamicOps<T> ops, Map<String, T> prefix) {
                A key = type.apply(input);
                return self.encodeStart(ops, key).flatMap(k -> { prefix.put(typeKey, k); return ((MapCodec<E>) codec.apply(key)).encode(input, ops, prefix); });
            }
        }.codec();
    }

    // Encodes as an empty map and always decodes to the given value.
    static <A> Codec<A> unit(A value) {
        // parse ignores its input entirely, whereas DataFixerUpper's unit codec first requires the
        // input to be a map.
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success(ops.createMap(Map.of())); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return DataResult.success(value); }
        };
    }

    static <E> Codec<List<E>> list(Codec<E> codec) {
        // In both directions the first failing element ends the result with nothing kept, while
        // DataFixerUpper keeps the elements that succeeded as a partial result.
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> input) {
                DataResult<List<T>> out = DataResult.success(new ArrayList<>());
                for (E e : input) out = out.flatMap(l -> codec.encodeStart(ops, e).map(t -> { l.add(t); return l; }));
                return out.map(l -> ops.createList(l.stream()));
            }

            public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    DataResult<List<E>> out = DataResult.success(new ArrayList<>());
                    for (T t : (Iterable<T>) s::iterator) out = out.flatMap(l -> codec.parse(ops, t).map(e -> { l.add(e); return l; }));
                    return out.map(List::copyOf);
                });
            }
        };
    }

    default Codec<List<A>> listOf() { return list(this); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return self.encodeStart(ops, from.apply(input)); }
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).map(to); }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return self.encodeStart(ops, from.apply(input)); }
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> s)); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error(() -> "No key " + name + " in " + input.keySet()) : self.parse(ops, value);
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input).map(t -> { prefix.put(name, t); return prefix; });
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                return input.isEmpty() ? DataResult.success(prefix) : self.fieldOf(name).encode(input.get(), ops, prefix);
            }
        };
    }

    // The default is left out when encoding.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
