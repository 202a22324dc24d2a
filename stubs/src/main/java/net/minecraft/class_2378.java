// Stand-in for Minecraft's Registry (class_2378): values by id, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idsByValue = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration: " + id);
        registry.byId.put(id, value);
        registry.idsByValue.put(value, id);
        return value;
    }

    /**
     * An unknown id gives null here, while the game's item and block registries are defaulted and
     * give air instead; this stub also never freezes, so registration works at any time.
     */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
        T value = byId.get(key.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(key, value, Set.of()));
    }

    public class_2960 method_10221(T value) {
        return idsByValue.get(value);
    }

    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
