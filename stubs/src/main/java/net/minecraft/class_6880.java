// Stand-in for Minecraft's RegistryEntry (class_6880): a handle on a registered value and the tags it is in.
package net.minecraft;

import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    default boolean method_40220(class_6862<T> tag) {
        return tags().contains(tag);
    }

    default boolean method_40225(class_5321<T> key) {
        return false;
    }

    /** The tags of this entry (host side). */
    default Set<class_6862<T>> tags() {
        return Set.of();
    }

    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }

    /** An entry in the given tags (host side). */
    @SafeVarargs
    static <T> class_6880<T> tagged(T value, class_6862<T>... tags) {
        Set<class_6862<T>> tagSet = Set.of(tags);
        return new class_6880<>() {
            @Override
            public T comp_349() {
                return value;
            }

            @Override
            public Set<class_6862<T>> tags() {
                return tagSet;
            }
        };
    }

    /** Reference (class_6883): an entry registered under a key; entries with the same key are equal. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        private final Set<class_6862<T>> tags;

        /** Host side: the entry of a value registered under the key, in the given tags. */
        public class_6883(class_5321<T> key, T value, Set<class_6862<T>> tags) {
            this.key = key;
            this.value = value;
            this.tags = tags;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40225(class_5321<T> key) {
            return this.key == key;
        }

        @Override
        public Set<class_6862<T>> tags() {
            return tags;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_6883<?> other && key == other.key;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }
}
