// Stand-in for Fabric API's LootTableEvents: asked for each loot table the data packs load; the first table
// returned replaces it. The stand-in asks it for the vanilla chest tables it knows (class_9383).
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

public final class LootTableEvents {
    public static final Event<Replace> REPLACE = new Event<>(listeners -> (key, original, source, registries) -> {
        for (Replace listener : listeners) {
            class_52 replacement = listener.replaceLootTable(key, original, source, registries);
            if (replacement != null) return replacement;
        }
        return null;
    });

    private LootTableEvents() {
    }

    @FunctionalInterface
    public interface Replace {
        class_52 replaceLootTable(class_5321<class_52> key, class_52 original, LootTableSource source,
                class_7225.class_7874 registries);
    }
}
