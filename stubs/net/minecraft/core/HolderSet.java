// Stand-in for Minecraft's HolderSet (see README): only what the mod uses, not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    int size();

    boolean contains(Holder<T> holder);

    Optional<TagKey<T>> unwrapKey();

    @SafeVarargs
    static <T> Direct<T> direct(Holder<T>... contents) { return new Direct<>(List.of(contents)); }

    abstract class ListBacked<T> implements HolderSet<T> {
        protected abstract List<Holder<T>> contents();

        @Override public Stream<Holder<T>> stream() { return contents().stream(); }

        @Override public int size() { return contents().size(); }

        @Override public Iterator<Holder<T>> iterator() { return contents().iterator(); }
    }

    final class Direct<T> extends ListBacked<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) { this.contents = contents; }

        @Override protected List<Holder<T>> contents() { return contents; }

        @Override public boolean contains(Holder<T> holder) { return contents.contains(holder); }

        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
    }

    class Named<T> extends ListBacked<T> {
        private final TagKey<T> key;
        /**
         * An unbound tag reads as empty here, whereas Minecraft throws IllegalStateException when
         * an unbound tag's contents are read.
         */
        private List<Holder<T>> contents = List.of();

        public Named(TagKey<T> key) { this.key = key; }

        public TagKey<T> key() { return key; }

        public void bind(List<Holder<T>> contents) { this.contents = List.copyOf(contents); }

        @Override protected List<Holder<T>> contents() { return contents; }

        @Override public boolean contains(Holder<T> holder) { return holder.is(key); }

        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
