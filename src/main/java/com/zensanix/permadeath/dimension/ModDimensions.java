/*
 * Holds the registry keys for the permadeath:the_beginning dimension and its
 * permadeath:the_beginning_type dimension type, each built from MOD_ID plus a path. The keys are
 * static constants created when the class loads, and register only prints a message.
 */
package com.zensanix.permadeath.dimension;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class ModDimensions {
    public static final String MOD_ID = "permadeath";

    // Clave de la dimensión permadeath:the_beginning
    public static final class_5321<class_1937> THE_BEGINNING_LEVEL_KEY =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655(MOD_ID, "the_beginning"));

    // Clave del tipo de dimensión permadeath:the_beginning_type
    public static final class_5321<class_2874> THE_BEGINNING_TYPE_KEY =
            class_5321.method_29179(class_7924.field_41241, class_2960.method_60655(MOD_ID, "the_beginning_type"));

    public static void register() {
        System.out.println("[Permadeath] Dimensiones registradas.");
    }
}
