/*
 * Subclasses class_1792 and overrides method_7886 so that it returns false for every stack,
 * whatever the stack holds.
 */
package com.zensanix.permadeath.items;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class EnchantedItem extends class_1792 {
    public EnchantedItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return false;
    }
}
