// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the registries the data packs fill.
package net.minecraft;

import java.util.Map;

public interface class_5455 {
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** Host side: the vanilla data's enchantments the mod names; the data holds no banner patterns. */
    static class_5455 vanilla() {
        class_2378<class_1887> enchantments = new class_2378<>();
        for (class_5321<class_1887> key : new class_5321[] {class_1893.field_9103, class_1893.field_9116,
                class_1893.field_9098, class_1893.field_9111, class_1893.field_9118, class_1893.field_9121, class_1893.field_9124,
                class_1893.field_9126}) {
            class_2378.method_10230(enchantments, key.method_29177(), new class_1887());
        }
        Map<class_5321<?>, class_2378<?>> registries = Map.of(class_7924.field_41265, enchantments,
                class_7924.field_41252, new class_2378<class_2582>());
        return new class_5455() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                return (class_2378<E>) registries.get(key);
            }
        };
    }
}
