/*
 * Registers the coral feature under the permadeath namespace when the class is initialised;
 * calling the empty register() loads the class and so runs that registration.
 */
package com.zensanix.permadeath.worldgen.feature;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_7923;

public class ModFeatures {
    public static final class_3031<BeginningCoralConfiguration> BEGINNING_CORAL =
            class_2378.method_10230(class_7923.field_41144, class_2960.method_60655("permadeath", "beginning_coral"), new BeginningCoralFeature(BeginningCoralConfiguration.CODEC));

    public static void register() {}
}
