/*
 * Registers the mod's five items as static fields when the class initializes. Each goes through
 * the three-argument register, which builds the key permadeath:<name>, attaches it to the
 * settings, builds the item with the factory and adds it to the item registry. The public
 * no-argument register only logs; calling it is what causes the registrations to run.
 */
package com.zensanix.permadeath.items;

import java.util.function.Function;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Objetos del mod: el Orbe de Vida, las reliquias y las manzanas doradas +.
 */
public class ModItems {

    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathItems");

    // Comida de las manzanas: como la manzana dorada, se puede comer siempre
    private static final class_4174 GOLDEN_APPLE_FOOD = new class_4174.class_4175()
            .method_19238(4).method_19237(1.2F).method_19240().method_19242();

    public static final class_1792 LIFE_ORB = register("life_orb", LifeOrbItem::new, new class_1792.class_1793());
    /**
     * Both relics use EnchantedItem and stack to at most one per slot.
     */
    public static final class_1792 END_RELIC = register("end_relic", EnchantedItem::new,
            new class_1792.class_1793().method_7889(1));
    public static final class_1792 BEGINNING_RELIC = register("beginning_relic", EnchantedItem::new,
            new class_1792.class_1793().method_7889(1));
    /**
     * The hyper apple uses HyperGoldenApplePlus so that each time it is eaten is counted. The
     * super apple is a plain item with the same food values and no counting.
     */
    public static final class_1792 HYPER_GOLDEN_APPLE_PLUS = register("hyper_golden_apple_plus", HyperGoldenApplePlus::new,
            new class_1792.class_1793().method_19265(GOLDEN_APPLE_FOOD));
    public static final class_1792 SUPER_GOLDEN_APPLE_PLUS = register("super_golden_apple_plus", class_1792::new,
            new class_1792.class_1793().method_19265(GOLDEN_APPLE_FOOD));

    static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("permadeath", name));
        // The key is attached to the settings before the factory runs, so each item is constructed
        // with its id already set. The registry entry uses that same id.
        return class_2378.method_10230(class_7923.field_41178, key.method_29177(), factory.apply(settings.method_63686(key)));
    }

    public static void register() {
        // Has no registration logic of its own; it only ensures the static fields above have been
        // initialized.
        LOGGER.info("Objetos de Permadeath registrados");
    }
}
