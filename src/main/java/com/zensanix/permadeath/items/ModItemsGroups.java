/*
 * Registers the mod's creative-inventory tab, titled by a translation key and shown with a life
 * orb as its icon. When the tab's entries are built, the whole item registry is scanned and every
 * item whose id is in the permadeath namespace is added.
 */
package com.zensanix.permadeath.items;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Pestaña del modo creativo con los objetos del mod.
 */
public class ModItemsGroups {

    public static final class_1761 PERMADEATH_GROUP = class_2378.method_10230(class_7923.field_44687,
            class_2960.method_60655("permadeath", "permadeath"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.permadeath"))
                    .method_47320(() -> new class_1799(ModItems.LIFE_ORB))
                    .method_47317((context, entries) -> {
                        for (class_1792 item : class_7923.field_41178) {
                            if (class_7923.field_41178.method_10221(item).method_12836().equals("permadeath")) {
                                entries.method_45421(item);
                            }
                        }
                    })
                    .method_47324());

    /**
     * Empty: calling it only loads the class, and loading the class runs the static tab
     * registration above.
     */
    public static void register() {
    }
}
