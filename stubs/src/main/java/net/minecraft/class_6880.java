// Stand-in for Minecraft's RegistryEntry (class_6880): a handle on a registered value and the tags it is in.
package net.minecraft;

import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    default boolean method_40220(class_6862<T> tag) {
        return tags().contains(tag);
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
}
