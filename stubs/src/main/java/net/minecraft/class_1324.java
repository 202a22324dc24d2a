// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_6880<class_1320> attribute) {
        this.baseValue = attribute.comp_349().method_6116();
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** The stand-in saves no entity data, so persistent and temporary modifiers behave alike. */
    public void method_26837(class_1322 modifier) {
        method_26835(modifier);
    }

    /** Base plus ADD_VALUE, times (1 + the ADD_MULTIPLIED_BASE sum), times each (1 + ADD_MULTIPLIED_TOTAL). */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.comp_2450() == class_1322.class_1323.field_6328) value += modifier.comp_2449();
        }
        double result = value;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.comp_2450() == class_1322.class_1323.field_6330) result += value * modifier.comp_2449();
        }
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.comp_2450() == class_1322.class_1323.field_6331) result *= 1.0 + modifier.comp_2449();
        }
        // The result is neither clamped nor cached here, unlike Minecraft, which clamps it to the
        // attribute's allowed range and keeps it until the base or a modifier changes.
        return result;
    }
}
