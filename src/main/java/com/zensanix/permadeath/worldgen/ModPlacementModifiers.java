/*
 * Registers the island-density placement modifier type under the "permadeath" namespace, with its
 * codec supplied by IslandDensityPlacementModifier.
 */
package com.zensanix.permadeath.worldgen;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_6798;
import net.minecraft.class_7923;

public class ModPlacementModifiers {
    public static final class_6798<IslandDensityPlacementModifier> ISLAND_DENSITY =
            class_2378.method_10230(class_7923.field_41148, class_2960.method_60655("permadeath", "island_density"), () -> IslandDensityPlacementModifier.CODEC);

    /**
     * The body is empty; a call only loads the class, which runs the static registration above.
     */
    public static void register() {}
}
