/*
 * Turns a given ravager into a tagged, renamed, buffed mount and builds a three-high stack on it.
 * A new pigman spawned at the ravager's coordinates rides the ravager, and a new villager spawned
 * at the same spot rides the pigman. Each entity gets the shared "ProcessedStack" tag plus its own
 * tag, a fixed health set as both attribute base and current health, and a hidden custom name.
 */
package com.zensanix.permadeath.Cambios;

import java.util.Objects;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1584;
import net.minecraft.class_1590;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

public class Ravagercreator {

    /**
     * Each attribute lookup goes through requireNonNull, so a missing attribute throws mid-way and
     * leaves the changes already made in place.
     */
    public static void setupUltraRavagerStack(class_1584 ravager, class_3218 level) {

        ravager.method_5780("ProcessedStack");
        ravager.method_5780("UltraRavager");

        // HP alto
        Objects.requireNonNull(ravager.method_5996(class_5134.field_23716)).method_6192(500.0);
        // The attribute base is raised before current health is set, so the 500 isn't held down by
        // the old maximum.
        ravager.method_6033(500f);

        ravager.method_5665(class_2561.method_43470("Ultra Ravager").method_27692(class_124.field_1060));
        ravager.method_5880(false); // 🔥 NO visible

        // Efectos
        ravager.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, false));
        ravager.method_6092(new class_1293(class_1294.field_5910, -1, 1, false, false));

        // ===== PIGMAN =====
        class_1590 pigman = new class_1590(class_1299.field_6050, level);

        if (pigman != null) {

            pigman.method_5780("ProcessedStack");
            pigman.method_5780("CarlosPigman");

            Objects.requireNonNull(pigman.method_5996(class_5134.field_23716)).method_6192(150.0);
            pigman.method_6033(150f);

            pigman.method_5665(class_2561.method_43470("Carlos el Esclavo").method_27692(class_124.field_1060));
            pigman.method_5880(false); // 🔥 NO visible

            // On top of its 150 health, the pigman gets four more attribute base values.
            Objects.requireNonNull(pigman.method_5996(class_5134.field_23724)).method_6192(12.0);
            Objects.requireNonNull(pigman.method_5996(class_5134.field_23725)).method_6192(4.0);
            Objects.requireNonNull(pigman.method_5996(class_5134.field_23721)).method_6192(9.0);
            Objects.requireNonNull(pigman.method_5996(class_5134.field_23722)).method_6192(10.0);

            pigman.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8695));
            // A drop chance of 0 keeps the held item from dropping.
            pigman.method_5946(class_1304.field_6173, 0.0F);

            // The position is copied before the entity is added to the level, and mounting comes
            // last, with the force flag true.
            pigman.method_5814(ravager.method_23317(), ravager.method_23318(), ravager.method_23321());
            level.method_8649(pigman);
            pigman.method_5873(ravager, true);

            // ===== VILLAGER =====
            class_1646 villager = new class_1646(class_1299.field_6077, level);

            if (villager != null) {

                villager.method_5780("ProcessedStack");
                villager.method_5780("JessVillager");

                Objects.requireNonNull(villager.method_5996(class_5134.field_23716)).method_6192(240.0);
                villager.method_6033(240f);

                villager.method_5665(class_2561.method_43470("Jess la Emperatriz").method_27692(class_124.field_1060));
                villager.method_5880(false); // 🔥 NO visible

                villager.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8463));
                villager.method_5946(class_1304.field_6173, 0.0F);

                villager.method_5814(ravager.method_23317(), ravager.method_23318(), ravager.method_23321());
                level.method_8649(villager);
                // Mounting the pigman rather than the ravager makes the stack three high.
                villager.method_5873(pigman, true);
            }
        }
    }
}
