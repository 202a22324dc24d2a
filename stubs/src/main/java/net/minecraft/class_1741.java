// Stand-in for Minecraft's ArmorMaterial (class_1741): durability, defense, toughness and the rest of a material.
package net.minecraft;

import java.util.Map;

public record class_1741(int comp_3216, Map<class_8051, Integer> comp_3217, int comp_3218, class_6880<class_3414> comp_3219,
        float comp_3220, float comp_3221, class_6862<class_1792> comp_3222, class_5321<class_10394> comp_3223) {
}
