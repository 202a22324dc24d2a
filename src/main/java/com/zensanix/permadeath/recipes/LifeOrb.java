/*
 * Matches a full nine-slot grid in which each slot must hold its own fixed item, with every slot
 * except the centre needing a stack of at least 64, then crafts one LIFE_ORB. The overridden
 * method_8115 and method_8116 forward to matches and assemble, and method_8119 returns the
 * serializer from ModRecipes.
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

public class LifeOrb extends class_1852 {

    public LifeOrb(class_7710 category) {
        super(category);
    }

    public boolean matches(class_9694 input, class_1937 level) {

        // Any input without exactly nine slots fails before a slot is read.
        if (input.method_59983() != 9) {
            return false;
        }

        for (int i = 0; i < 9; i++) {
            class_1799 stack = input.method_59984(i);

            // Todas las casillas salvo el centro exigen una pila completa
            if (i != 4) {
                // This count check runs before the item check, so an outer slot holding 63 fails
                // whatever its item, while the centre has no count requirement.
                if (stack.method_7947() < 64) return false;
            }

            // Each branch below pins one index to one item, so swapping two outer items breaks the
            // match even when every count is 64.
            if (i == 4) {
                if (!stack.method_31574(class_1802.field_8207)) return false;
            }

            else if (i == 0) {
                if (!stack.method_31574(class_1802.field_8477)) return false;
            }

            else if (i == 1) {
                if (!stack.method_31574(class_1802.field_8695)) return false;
            }

            else if (i == 2) {
                if (!stack.method_31574(class_1802.field_8242)) return false;
            }

            else if (i == 3) {
                if (!stack.method_31574(class_1802.field_8894)) return false;
            }

            else if (i == 5) {
                if (!stack.method_31574(class_1802.field_20399)) return false;
            }

            else if (i == 6) {
                if (!stack.method_31574(class_1802.field_20398)) return false;
            }

            else if (i == 7) {
                if (!stack.method_31574(class_1802.field_8281)) return false;
            }

            else {
                // Only index 8 reaches this branch, since every other index is handled above.
                if (!stack.method_31574(class_1802.field_8055)) return false;
            }
        }

        return true;
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
        // The output is built from the item alone and does not depend on the consumed stacks.
        return new class_1799(ModItems.LIFE_ORB.method_8389());
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.LIFE_ORB_SERIALIZER;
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
