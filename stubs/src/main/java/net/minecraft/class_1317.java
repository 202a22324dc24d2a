// Stand-in for Minecraft's SpawnRestriction (class_1317): the spawn predicate of each type, asked by natural spawning.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1317 {
    private static final Map<class_1299<?>, class_4306<?>> RESTRICTIONS = new HashMap<>();

    static {
        // Only two types are registered, so every other type passes; Minecraft registers
        // predicates for many more.
        RESTRICTIONS.put(class_1299.field_6046, (class_4306<class_1548>) class_1588::method_20680);
        RESTRICTIONS.put(class_1299.field_6102, (class_4306<class_1589>) class_1589::method_20678);
    }

    private class_1317() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 spawnReason,
            class_2338 pos, class_5819 random) {
        class_4306<T> predicate = (class_4306<T>) RESTRICTIONS.get(type);
        return predicate == null || predicate.test(type, world, spawnReason, pos, random);
    }

    @FunctionalInterface
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random);
    }
}
