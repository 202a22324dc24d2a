// Stand-in for Minecraft's NbtCompound (class_2487): named values, saved with Java serialization.
package net.minecraft;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Serializable> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Byte b && b != 0;
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return (class_2520) values.put(key, element);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 nbt ? nbt : new class_2487();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 nbt ? nbt.method_10553() : value));
        return copy;
    }
}
