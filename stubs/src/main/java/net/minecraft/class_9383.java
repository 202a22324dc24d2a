// Stand-in for Minecraft's ReloadableRegistries (class_9383): the loot tables, loaded with the data packs; each
// built-in table is offered to Fabric's LootTableEvents.REPLACE as it loads.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

public class class_9383 {
    /** Host side: the vanilla chest loot tables the stand-in knows, as fixed lists (a few items of each). */
    private static final Map<String, List<class_1792>> VANILLA_CHESTS = Map.of(
            "chests/simple_dungeon", List.of(class_1802.field_8463, class_1802.field_8695));

    private class_9383() {
    }

    /** Host flow 5: the loot tables load, each one replaced by the first REPLACE listener that returns a table. */
    public static class_9385 load() {
        Map<class_5321<class_52>, class_52> tables = new HashMap<>();
        VANILLA_CHESTS.forEach((path, items) -> {
            class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("minecraft", path));
            class_52 table = new class_52(items.stream().map(class_1799::new).toList());
            class_52 replacement = LootTableEvents.REPLACE.invoker().replaceLootTable(key, table, LootTableSource.VANILLA,
                    new class_7225.class_7874() {
                    });
            tables.put(key, replacement != null ? replacement : table);
        });
        return new class_9385(tables);
    }

    /** ReloadableRegistries.Lookup (class_9385): the loaded tables by key; an unknown key gives an empty table. */
    public static class class_9385 {
        private final Map<class_5321<class_52>, class_52> lootTables;

        class_9385(Map<class_5321<class_52>, class_52> lootTables) {
            this.lootTables = lootTables;
        }

        public class_52 method_58295(class_5321<class_52> key) {
            return lootTables.getOrDefault(key, class_52.method_324().method_338());
        }
    }
}
