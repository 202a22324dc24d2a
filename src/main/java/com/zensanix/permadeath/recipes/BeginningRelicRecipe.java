/*
 * Matches a full nine-slot grid with END_RELIC in the centre, one fixed item in each corner and
 * another item, at least 32 per stack, on each edge, then crafts one BEGINNING_RELIC. The
 * overridden method_8115 and method_8116 forward to matches and assemble, and method_8119 returns
 * the serializer from ModRecipes.
 */
package com.zensanix.permadeath.recipes;

import com.zensanix.permadeath.items.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

public class BeginningRelicRecipe extends class_1852 {

    public BeginningRelicRecipe(class_7710 category) {
        super(category);
    }

    public boolean matches(class_9694 input, class_1937 level) {
        // Any grid that does not hold exactly nine slots fails before a slot is read, so indices 0
        // to 8 cover a 3x3 layout with index 4 in the middle.
        if (input.method_59983() != 9) return false;
        for (int i = 0; i < 9; i++) {
            class_1799 s = input.method_59984(i);
            if (i == 4) {
                if (!s.method_31574(ModItems.END_RELIC)) return false;
            } else if (i == 0 || i == 2 || i == 6 || i == 8) {
                if (!s.method_31574(class_1802.field_8815)) return false;
            } else {
                // Edge slots 1, 3, 5 and 7 need a count of at least 32, so 31 fails while 40
                // passes; corners and the centre have no count check.
                if (!s.method_31574(class_1802.field_8603) || s.method_7947() < 32) return false;
            }
        }
        return true;
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
        return new class_1799(ModItems.BEGINNING_RELIC.method_8389());
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.BEGINNING_RELIC_SERIALIZER;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return assemble(input, registries);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        return matches(input, level);
    }
}
