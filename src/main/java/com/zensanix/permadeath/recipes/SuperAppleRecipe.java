/*
 * Checks for a 3x3 crafting pattern: the middle cell must hold exactly one field_8463 and each of
 * the eight surrounding cells exactly eight field_8695. A match yields one
 * SUPER_GOLDEN_APPLE_PLUS, and the overridden game methods delegate to matches and assemble.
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

public class SuperAppleRecipe extends class_1852 {
    public SuperAppleRecipe(class_7710 category) {
        super(category);
    }

    public boolean matches(class_9694 input, class_1937 level) {
        // Rejecting every other grid size keeps the loop's fixed indices 0-8 within range.
        if (input.method_59991() != 3 || input.method_59992() != 3) {
            return false;
        }

        for (int i = 0; i < 9; i++) {
            class_1799 stack = input.method_59984(i);

            // Index 4 is the centre when the nine cells are read row by row, so an outer cell
            // whose method_7947 returns 7 or 9 fails the match.
            if (i == 4) {
                if (!stack.method_31574(class_1802.field_8463) || stack.method_7947() != 1) return false;
            } else {
                if (!stack.method_31574(class_1802.field_8695) || stack.method_7947() != 8) return false;
            }
        }
        return true;
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
        return new class_1799(ModItems.SUPER_GOLDEN_APPLE_PLUS.method_8389());
    }

    @Override
    public class_1865<? extends class_1852> method_8119() {
        return ModRecipes.SUPER_APPLE_SERIALIZER;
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
