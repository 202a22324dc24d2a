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
        class_2520 old = method_10580(key);
        values.put(key, element instanceof Primitive primitive ? primitive.value() : element);
        return old;
    }

    public class_2520 method_10580(String key) {
        Serializable value = values.get(key);
        // A number or string comes back in a new wrapper on each call, not as the same stored
        // element the game would return.
        return value == null || value instanceof class_2520 ? (class_2520) value : new Primitive(value);
    }

    public void method_10567(String key, byte value) {
        values.put(key, value);
    }

    public byte method_10571(String key) {
        return values.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public void method_10575(String key, short value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 nbt ? nbt : new class_2487();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        // Only nested compounds are deep-copied; any other stored element is shared with the copy,
        // while the game copies every element.
        values.forEach((key, value) -> copy.values.put(key, value instanceof class_2487 nbt ? nbt.method_10553() : value));
        return copy;
    }

    /** A number or string read out with get (vanilla has a class per kind). */
    private record Primitive(Serializable value) implements class_2520 {
        @Override
        public String method_10714() {
            return String.valueOf(value);
        }
    }
}
