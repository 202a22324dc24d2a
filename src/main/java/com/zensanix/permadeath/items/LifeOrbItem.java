/*
 * Defines an item whose stacks are limited through method_7889(1), whose method_7886 returns true
 * for every stack, and whose tooltip gains one fixed Spanish line.
 */
package com.zensanix.permadeath.items;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class LifeOrbItem extends class_1792 {

    public LifeOrbItem(class_1792.class_1793 properties) {
        super(properties.method_7889(1));
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Appends one line to the end of the given list, styled by passing two class_124 constants
        // to method_27695.
        tooltip.add(class_2561.method_43470("Otorga 8 corazones extras mientras est\u00e9 en tu inventario.")
                .method_27695(class_124.field_1080, class_124.field_1056));
    }
}
